/*
 * Holds the user fields that Gson maps to the server's snake_case keys through SerializedName.
 * Every field has a default, so an instance can be built with no arguments.
 */
package com.fc.helper.data.model.user

import com.fc.helper.data.model.BaseHttpBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * It extends BaseHttpBean and is Serializable, so it can also travel through Java serialization.
 */
data class RUserInfo(
        @SerializedName("username")
        var mUserName: String = "",
        @SerializedName("mobile")
        var mMobile: String = "",
        @SerializedName("passwd")
        var mPassword: String = "",
        @SerializedName("code")
        var mCheckCode: String = "",
        @SerializedName("nickname")
        var mNickName: String = "",
        /**
         * 校验类型。默认值为 passwd，表示密码登录
         */
        @SerializedName("type")
        var mType: String = "passwd"
): BaseHttpBean(), Serializable
