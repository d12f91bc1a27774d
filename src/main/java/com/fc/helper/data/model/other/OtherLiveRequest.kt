/*
 * Request body whose nullable fields Gson leaves out when unset under its default settings.
 */
package com.fc.helper.data.model.other

import com.fc.helper.utils.getLocalUserInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The teamId default calls getLocalUserInfo() on each construction without an explicit value, so
 * it reflects the current local user.
 */
data class OtherLiveRequest(
    @SerializedName("id")
    var id: Int?=null,
    @SerializedName("sn")
    var sn: String?=null,
    @SerializedName("name")
    var name: String?=null,
    @SerializedName("bind_uid")
    var bindUid: String?=null,
    @SerializedName("longitude")
    var longitude: String?=null,
    @SerializedName("latitude")
    var latitude: String?=null,
    @SerializedName("team_id")
    var teamId: Int= getLocalUserInfo().mTeamId
    ): Serializable
