/*
 * Names a warning by id together with a status; team_id defaults to an empty string.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

data class HandleAiWarning(
    @SerializedName("id")
    var mId: String,
    @SerializedName("team_id")
    var mTeamId: String = "",
    @SerializedName("status")
    var mStatus: String
)
