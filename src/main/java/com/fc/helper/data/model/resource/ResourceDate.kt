/*
 * Gson-mapped start and end date pair, read from start_date and end_date; Serializable so it can
 * be passed whole.
 */
package com.fc.helper.data.model.resource

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResourceDate(
    @SerializedName("start_date")
    var mStartDate: String,
    @SerializedName("end_date")
    var mEndDate: String
) : Serializable
