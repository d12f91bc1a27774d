/*
 * One dated numeric reading, mapped by Gson from date and num.
 */
package com.fc.helper.data.model.resource

import com.google.gson.annotations.SerializedName

data class ResourceValue(
    @SerializedName("date")
    var mDate: String,
    @SerializedName("num")
    var mNum: Float
)
