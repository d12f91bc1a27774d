package com.fc.helper.data.model.map

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a place search reply; only its status and message are kept.
 */
data class LocationSearch(
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("status")
    var status: String = ""
)
