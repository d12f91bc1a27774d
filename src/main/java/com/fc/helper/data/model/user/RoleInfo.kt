/*
 * Maps a role's name and status from JSON. Status defaults to 1 when it is not passed.
 */
package com.fc.helper.data.model.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RoleInfo(
        @SerializedName("name")
        var mName: String = "",
        @SerializedName("status")
        var mStatus: Int = 1
): Serializable
