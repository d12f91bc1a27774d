/*
 * Holds a user's token, identifiers, name, contact and bind fields plus nested team and role
 * objects, each mapped from its JSON key by Gson's SerializedName; being Serializable, an instance
 * can be written with Java serialization.
 */
package com.fc.helper.data.model.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the team and role properties lack defaults, so a Kotlin constructor call must always pass
 * both.
 */
data class UserInfoR(
    @SerializedName("token")
    var  mToken:String ="",
    @SerializedName("eqid")
    var  mEqid:String ="",
    @SerializedName("team_id")
    var  mTeamId:Int =0,
    @SerializedName("uid")
    var  mUId:Int =0,
    @SerializedName("username")
    var  mUserName:String ="",

    @SerializedName("mobile")
    var  mMobile:String ="",
    @SerializedName("real_name")
    var  mRealName:String ="",
    @SerializedName("bind_code")
    var  mBindCode:String ="",

    @SerializedName("team")
    var  mTeamInfo: TeamInfo,
    @SerializedName("role")
    var  mRoleInfo:RoleInfo

) : Serializable
