package com.fc.helper.data.model.live

import com.google.gson.annotations.SerializedName

/**
 * 音频
 */
data class DeviceMicRs (
  @SerializedName("team_id")
  var teamId: Int = 0,
  @SerializedName("to_platform")
  var toPlatform: String = "1013",
  @SerializedName("to_imei")
  var imei: String = "",   //谁
  @SerializedName("from_imei")
  var fromImei: String = "",   //我
  @SerializedName("status")
  var status: Int = 0,
  @SerializedName("sn")
  var sn: String = "",
  @SerializedName("from_platform")
  var fromPlatform: String = "1015",
  @SerializedName("message")
  var message: String = "",
  @SerializedName("event")
  var event: String = "",
)
