/*
 * Wraps a JSON response holding a payload, a status code and an optional message.
 */
package com.fc.helper.data.model

import com.google.gson.annotations.SerializedName

data class BaseJaResponse<out T>(
        @SerializedName("data") val mData: T,
        @SerializedName("code") val mErrCode: Int,
        @SerializedName("msg") val mErrMsg: String?) {
    fun isSuccess(): Boolean {
        // Any nonzero code, negative ones included, counts as failure.
        return mErrCode == 0 }
}
