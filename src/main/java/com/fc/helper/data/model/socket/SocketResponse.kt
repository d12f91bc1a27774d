/*
 * Generic socket reply carrying an error code, event name, typed data and an error message, mapped
 * by Gson.
 */
package com.fc.helper.data.model.socket

import com.google.gson.annotations.SerializedName

class SocketResponse<T>(
    @SerializedName("errcode")
    val mErrCode: Int,
    @SerializedName("event")
    val mEvent: String = "",

    @SerializedName("data")
    val mData: T,
    @SerializedName("errmsg")
    val mErrMsg: String
) {
    /**
     * Hand-built JSON-style text: event and errmsg get quotes, errcode prints as a number, and
     * data appears through its own toString().
     */
    override fun toString(): String {
        return "{" +
                "\"errcode\":" + mErrCode + "," +
                "\"event\":\"" + mEvent + "\"," +
                "\"data\":" + mData + "," +
                "\"errmsg\":\"" + mErrMsg + "\"" +
                "}"
    }
}
