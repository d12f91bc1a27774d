/*
 * Holds the signed-in user's profile and token, and keeps a JSON copy of the whole object in MMKV
 * under LOCAL_USER_INFO. Both update methods change fields and then call save, which posts the
 * serialization to the main thread. isLoginSuccess checks only that the token is non-empty.
 */
package com.fc.helper.data.model

import android.text.TextUtils
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.utils.ExecutorUtil
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.LOCAL_USER_INFO
import com.fc.helper.utils.MMKVUtil
import java.io.Serializable

class LocalUserInfo : Serializable {
    var mUId: Int = 0
    var mTeamId = 0
    var mUserName: String = ""
    var mMobile: String = ""
    var mRealName: String = ""
    var mBindCode: String = ""
    var mUnit: String = ""
    var mDurationTotal = 0
    var mDurationUsed = 0
    var mOssTotal = ""
    var mOssUsed = ""
    var mRoleName: String = ""
    var mToken: String = ""
    var mEqid: String = ""

    fun updateCommonInfo(info: UserInfoR?) {
        if (info == null) return
        // A response with a non-empty token replaces only the token. Profile fields are copied
        // only from a response whose token is empty, so each kind of response leaves the other's
        // fields as they were.
        if (!TextUtils.isEmpty(info.mToken)) {
            mToken = info.mToken
        } else {
            mUId = info.mUId
            mTeamId = info.mTeamId
            mUserName = info.mUserName
            mMobile = info.mMobile
            mRealName = info.mRealName
            mBindCode = info.mBindCode
            mUnit = info.mTeamInfo.mUnit
            mDurationTotal = info.mTeamInfo.mDurationTotal
            mDurationUsed = info.mTeamInfo.mDurationUsed
            mOssTotal = info.mTeamInfo.mOssTotal
            mOssUsed = info.mTeamInfo.mOssUsed
            mRoleName = info.mRoleInfo.mName
            mEqid = info.mEqid
        }
        save()
    }

    fun updateToken(token: String) {
        mToken = token
        save()
    }

    fun isLoginSuccess(): Boolean {
        return mToken.isNotEmpty()
    }

    private fun save() {
        // The user info is written on the main thread, so saves run one after another in posting
        // order.
        ExecutorUtil.mainThread {
            //存储
            val json = GsonUtils.toJson(this, LocalUserInfo::class.java)
            // The object is serialized when the posted block runs, so the stored JSON holds the
            // field values at that moment.
            MMKVUtil.encode(LOCAL_USER_INFO, json)
        }
    }
}
