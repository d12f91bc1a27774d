package com.fc.helper.data.model.live

import com.google.gson.annotations.SerializedName

/**
 * @Description:通知基类
 */
data class DeviceActionNotice<T>(
    @SerializedName("team_id")
    var mTeamId: Int = 0,
    @SerializedName("sn")
    var mSn: String = "",
    @SerializedName("event")
    var mEvent: String = "",
    @SerializedName("data")
    var mData: T? = null
)
