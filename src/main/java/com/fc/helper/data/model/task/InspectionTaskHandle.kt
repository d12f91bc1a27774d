/*
 * Gson-mapped record pairing an id with improvedData strings and a description.
 */
package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

/**
 * Missing keys give id 0, null improvedData and an empty description.
 */
data class InspectionTaskHandle(
    @SerializedName(value = "id")
    var id: Int = 0,
    @SerializedName(value = "improvedData")
    var improvedData: List<String>? = null,
    @SerializedName(value = "description")
    var description: String = "",
)
