/*
 * Gson-mapped bean carrying a push URL, an airplane sn and a mic push URL, implementing
 * Serializable.
 */
package com.fc.helper.data.model.live

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to an empty string when its key is absent from the JSON.
 */
data class PushStreamUrlR(@SerializedName("push_url") var mPushUrl: String = "",
                          @SerializedName("airplane_sn") var mAirPlaneSn: String = "",
                          @SerializedName("mic_push_url") var mMicPushUrl: String = ""
) : Serializable
