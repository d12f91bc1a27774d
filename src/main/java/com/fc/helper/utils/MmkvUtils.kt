/*
 * Loads the stored user record from JSON, falling back to a new LocalUserInfo when nothing is
 * stored or parsing yields null.
 */
package com.fc.helper.utils

import com.fc.helper.data.model.LocalUserInfo

const val LOCAL_USER_INFO = "local_user_info"

fun getLocalUserInfo(): LocalUserInfo {
    val jsonString = MMKVUtil.decodeString(LOCAL_USER_INFO)
    return if (jsonString.isNullOrEmpty()) {
        LocalUserInfo()
    } else {
        GsonUtils.fromJson(jsonString, LocalUserInfo::class.java) ?: LocalUserInfo()
    }
}

/**
 * Read afresh from storage on every access, like getLocalUserInfo().
 */
val localUserInfo: LocalUserInfo
    /**
     * JvmName keeps this getter from clashing with getLocalUserInfo() on the JVM.
     */
    @JvmName("localUserInfo") get() = getLocalUserInfo()
