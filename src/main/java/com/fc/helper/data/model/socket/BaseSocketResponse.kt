/*
 * Generic socket payload with a method name, typed data and a blink flag, mapped by Gson.
 */
package com.fc.helper.data.model.socket

import com.google.gson.annotations.SerializedName

class BaseSocketResponse<T>(
    @SerializedName("method")
    val mMethod: String,
    @SerializedName("data")
    val mData: T,
    @SerializedName("shouldBlink")
    val shouldBlink: Boolean
) {
    /**
     * Builds JSON-style text by hand: method and shouldBlink are inserted bare, and data appears
     * through its own toString().
     */
    override fun toString(): String {
        return "{" +
                "\"method\":" + mMethod + "," +
                "\"data\":" + mData + "," +
                "\"shouldBlink\":" + shouldBlink +
                "}"
    }
}
