/*
 * A plain Gson model for one task: each property maps to the JSON key named in its
 * @SerializedName, which here always matches the property name. Leaders, candidates and the
 * inspector are numeric ids, and the deadline is a Long.
 */
package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor. Only id, pileId,
 * eventSource and hazardData default to null; the rest start as empty strings, zero or an empty
 * list.
 */
data class TaskData(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("rectificationLeaderId")
    var rectificationLeaderId: Int = 0,
    @SerializedName("modelType")
    var modelType: String = "",
    @SerializedName("inspectionCode")
    var inspectionCode: String = "",
    @SerializedName("rectificationCandidates")
    var rectificationCandidates: List<Int> = listOf(),
    @SerializedName("hazardData")
    var hazardData: List<String>? = null,
    @SerializedName("hazardLevel")
    var hazardLevel: String = "",
    @SerializedName("rectificationDeadline")
    var rectificationDeadline: Long = 0L,
    @SerializedName("hazardCategory")
    var hazardCategory: String = "",
    @SerializedName("hazardContent")
    var hazardContent: String = "",
    @SerializedName("inspectorId")
    var inspectorId: Int = 0,
    @SerializedName("inspectionDescription")
    var inspectionDescription: String = "",
    @SerializedName("longitude")
    var longitude: String = "",
    @SerializedName("latitude")
    var latitude: String = "",
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("pileId")
    var pileId: Int? = null,
    @SerializedName("eventSource")
    var eventSource: String? = null,
)
