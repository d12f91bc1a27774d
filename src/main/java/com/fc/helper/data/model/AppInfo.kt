/*
 * Holds an app version record mapped from JSON by Gson.
 */
package com.fc.helper.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class AppInfo(
        @SerializedName("version") var mVersion: String = "",
        @SerializedName("path") var mPath: String = "",
        @SerializedName("remarks") var mRemarks: String = "",
        @SerializedName("created_time") var mCreatedTime: String = "",
        var mIsAutoCheck: Boolean = false
)
