/*
 * Gson-mapped stream record; every field is nullable, so explicit JSON nulls override the
 * defaults.
 */
package com.fc.helper.data.model.other

import com.google.gson.annotations.SerializedName

data class ThirdStreamBean(
    @SerializedName("uid")
    var uid:String?="",
    @SerializedName("netstream_data")
    var netStreamData:String?=null,
    @SerializedName("status")
    var status: Int? = 0
)
