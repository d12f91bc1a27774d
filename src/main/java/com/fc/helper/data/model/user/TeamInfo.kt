/*
 * Holds a team's profile and its usage quotas, mapped from JSON by Gson. The durations are Int
 * values, but the oss total and used amounts are Strings.
 */
package com.fc.helper.data.model.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * mOssTotal and mOssUsed have no defaults, so Kotlin callers must pass both, and no zero-argument
 * constructor is generated.
 */
data class TeamInfo(
        @SerializedName("uid")
        var mUId: Int = 0,
        @SerializedName("unit")
        var mUnit: String = "",
        @SerializedName("industry")
        var mIndustry: String = "",
        @SerializedName("logo")
        var mLogo: String = "",
        @SerializedName("map_center")
        var mMapCenter: String = "",
        /**
         * 总时长
         */
        @SerializedName("duration_total")
        var mDurationTotal: Int = 0,
        /**
         * 已使用
         */
        @SerializedName("duration_used")
        var mDurationUsed: Int = 0,
        /**
         * 总的流量
         */
        @SerializedName("oss_total")
        var mOssTotal: String,
        /**
         * 已使用的流量
         */
        @SerializedName("oss_used")
        var mOssUsed: String

): Serializable
