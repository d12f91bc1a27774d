/*
 * A latitude/longitude pair mapped by Gson; both default to 0.0.
 */
package com.fc.helper.data.model.map

import com.google.gson.annotations.SerializedName

data class HisLocationBean(
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lon")
        var lon: Double = 0.0
)
