/*
 * Holds one set of take-off parameters under a serial number, which Gson maps to and from JSON
 * keys that match the property names.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. A key missing from the JSON then keeps its default value; for example, rthMode stays 1.
 * Only regionalHeight and the two storage lists are declared nullable.
 */
data class TakeOff(
    @SerializedName("sn") var sn: String = "",
    @SerializedName("securityTakeoffHeight") var securityTakeoffHeight: Double = 0.0,
    @SerializedName("rthAltitude") var rthAltitude: Double = 0.0,
    @SerializedName("heightLimit") var heightLimit: Int = 0,
    @SerializedName("airControlSpeed") var airControlSpeed: Int = 0,
    @SerializedName("targetHeight") var targetHeight: Double = 0.0,
    @SerializedName("regionalHeight") var regionalHeight: Int? = 0,
    @SerializedName("absoluteTargetHeight") var absoluteTargetHeight: Boolean = false,
    @SerializedName("absoluteCommanderFlightHeight") var absoluteCommanderFlightHeight: Boolean = false,
    @SerializedName("commanderFlightHeight") var commanderFlightHeight: Double = 0.0,
    @SerializedName("commanderFlightMode") var commanderFlightMode: Int = 0,
    @SerializedName("rthMode") var rthMode: Int = 1,
    @SerializedName("photoStorageSettings") var photoStorageSettings: List<String>? = null,
    @SerializedName("videoStorageSettings") var videoStorageSettings: List<String>? = null
)
