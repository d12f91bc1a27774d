/*
 * Gson-mapped socket payload holding token, team_id, sn, fd and status.
 */
package com.fc.helper.data.model.socket

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON keys leave strings null and integers 0.
 */
data class UavLiveInfo(
    @SerializedName("token")
    var token:String? = null,
    @SerializedName("team_id")
    var teamId:String? = null,
    @SerializedName("sn")
    var sn:String? = null,
    @SerializedName("fd")
    var fd:Int =0,
    @SerializedName("status")
    var status:Int = 0
)
