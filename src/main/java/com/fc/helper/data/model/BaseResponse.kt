/*
 * Wraps a JSON response with the same shape as BaseJaResponse.
 */
package com.fc.helper.data.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<out T>(
        @SerializedName("data") val mData: T,
        @SerializedName("code") val mErrCode: Int,
        @SerializedName("msg") val mErrMsg: String?) {
    /**
     * Success means the code equals 0.
     */
    fun isSuccess(): Boolean {
        return mErrCode == 0 }
}
