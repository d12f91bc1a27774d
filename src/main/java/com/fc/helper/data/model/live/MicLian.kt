/*
 * Holds a push URL and pull URL pair, each empty by default.
 */
package com.fc.helper.data.model.live

import com.google.gson.annotations.SerializedName

data class MicLian(
    @SerializedName("push_url")
    var pushUrl: String = "",
    @SerializedName("pull_url")
    var pullUrl: String = ""
)
