/*
 * Carries an sn, a team id and a push uid.
 */
package com.fc.helper.data.model.live

import com.fc.helper.utils.getLocalUserInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RPushUrl(
    @SerializedName("sn")
    var sn: String = "",
    @SerializedName("team_id")
    var teamId: String = "",
    @SerializedName("push_uid")
    var pushUid: String = getLocalUserInfo().mUId.toString()
) : Serializable
