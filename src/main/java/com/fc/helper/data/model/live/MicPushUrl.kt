/*
 * Gson-mapped bean naming a device sn, a push type and a target platform and imei, extending
 * BaseHttpBean and implementing Serializable.
 */
package com.fc.helper.data.model.live

import com.fc.helper.data.model.BaseHttpBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MicPushUrl(
    @SerializedName("sn")
    var sn: String = "",
    @SerializedName("push_type")
    var pushType: String = "rtmp",
    @SerializedName("to_platform")
    var toPlatform: String = "",
    @SerializedName("to_imei")
    var toImei: String = ""
) : BaseHttpBean(), Serializable
