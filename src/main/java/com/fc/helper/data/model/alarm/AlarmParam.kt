/*
 * Carries an alarm's address, coordinates as strings, and type, serialized by Gson under the
 * annotated keys.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

/**
 * content and sn default to empty strings when the caller omits them.
 */
data class AlarmParam(
    @SerializedName("address")
    val mAddress: String,
    @SerializedName("latitude")
    val mLatitude: String,
    @SerializedName("longitude")
    val mLongitude: String,
    @SerializedName("type")
    val mType: Int,
    @SerializedName("content")
    val mContent: String = "",
    @SerializedName("sn")
    val mSn: String = ""
)
