/*
 * Mic-control message for a device, with a token, team, status, and sender and target platform and
 * imei fields; Serializable for passing whole.
 */
package com.fc.helper.data.model.socket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; imei reads
 * to_imei, paired with fromImei for from_imei.
 */
data class DeviceMic(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("team_id")
    var teamId: Int = 0,
    @SerializedName("sn")
    var sn: String? = null,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("to_platform")
    var toPlatform: String = "",
    @SerializedName("platform")
    var platform: String = "",
    @SerializedName("to_imei")
    var imei: String? = null,
    @SerializedName("from_platform")
    var fromPlatform: String = "",
    @SerializedName("from_imei")
    var fromImei: String? = null
) : Serializable
