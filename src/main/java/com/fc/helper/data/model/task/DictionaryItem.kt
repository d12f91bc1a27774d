/*
 * Gson-mapped groups of code lists, each key holding entries of item, value and status.
 */
package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

/**
 * Each group stays null when its key is absent from the JSON.
 */
data class DictionaryItem(
    @SerializedName(value = "YHJB")
    var YHJB: List<Dictionary>? = null,
    @SerializedName(value = "YHFL")
    var YHFL: List<Dictionary>? = null,
    @SerializedName(value = "RWZT")
    var RWZT: List<Dictionary>? = null,
    @SerializedName(value = "MXLX")
    var MXLX: List<Dictionary>? = null,
) {
    /**
     * One entry; missing fields default to empty strings and status 0.
     */
    data class Dictionary(
        @SerializedName(value = "item")
        var item: String = "",
        @SerializedName(value = "value")
        var value: String = "",
        @SerializedName(value = "status")
        var status: Int = 0,
    )
}
