package com.fc.helper.data.model.user

import com.google.gson.annotations.SerializedName

/**
 * 成员信息
 */
data class MemberInfoResult(
        @SerializedName("uid")
        var uid: Int = 0,
        @SerializedName("username")
        var username: String = "",
        @SerializedName("real_name")
        var realName: String = "",
        @SerializedName("mobile")
        var mobile: String = "",
        @SerializedName("role_name")
        var roleName: String = ""
)
