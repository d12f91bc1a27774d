/*
 * Mic stream state: the pushing user and platform, the pulling platform and device, rtmp and whep
 * stream URLs, and a mute status.
 */
package com.fc.helper.data.model.socket

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the generated no-argument constructor leaves absent keys as
 * empty strings or zero; teamId is a String here.
 */
data class MicStatus(
    @SerializedName("team_id")
    var teamId: String = "",
    @SerializedName("push_uid")
    var pushUId: Int = 0,
    @SerializedName("sn")
    var sn: String = "",
    //推流的平台 android ios
    @SerializedName("push_platform")
    var pushPlatform: String = "",
    //拉流的平台 android ios
    @SerializedName("to_platform")
    var toPlatform: String = "",
    @SerializedName("to_imei")
    var toImei: String = "",
    @SerializedName("rtmp_url")
    var rtmpUrl: String = "",
    @SerializedName("whep_url")
    var whepUrl: String = "",
    //禁言状态，1 禁言 0解禁
    @SerializedName("status")
    var status: Int = 0
)
