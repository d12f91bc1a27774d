/*
 * Wraps a single push URL read from the push_url key, empty by default.
 */
package com.fc.helper.data.model.live

import com.google.gson.annotations.SerializedName

data class PushUrlR(
    @SerializedName("push_url")
    var pushUrl: String = ""
)
