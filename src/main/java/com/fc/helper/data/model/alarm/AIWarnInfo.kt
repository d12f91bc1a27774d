package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

/**
 * AI预警模型
 */
data class AIWarnInfo(
    @SerializedName("address")
    val mAddress: String,
    @SerializedName("created_at")
    val mCreatedAt: Long,
    @SerializedName("describe")
    val mDescribe: String?,
    @SerializedName("enable_model")
    val mEnableModel: String,
    @SerializedName("file_type")
    val mFileType: Int,
    @SerializedName("file_url")
    val mFileUrl: String,
    @SerializedName("flight_id")
    val mFlightId: String,
    @SerializedName("id")
    val mId: Int,
    @SerializedName("latitude")
    val mLatitude: String,
    @SerializedName("longitude")
    val mLongitude: String,
    @SerializedName("nickname")
    val mNickname: String,
    @SerializedName("osd")
    val mOsd: String,
    @SerializedName("sn")
    val mSn: String,
    @SerializedName("task_name")
    val mTaskName: String?,
    @SerializedName("task_type")
    val mTaskType: Int?,
    @SerializedName("warning_at")
    val mWarningAt: Long,
    @SerializedName("warning_format")
    val mWarningFormat: String
)
