/*
 * Holds a geocoding response parsed by Gson, with the matched point in the nested Location; every
 * field has a default, so absent JSON keys leave empty strings or zeros.
 */
package com.fc.helper.data.model.map

import com.google.gson.annotations.SerializedName

data class Geocode(
    @SerializedName("location")
    var location: Location = Location(),
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("searchVersion")
    var searchVersion: String = "",
    @SerializedName("status")
    var status: String = ""
) {
    /**
     * Missing lat or lon stays 0.0, which cannot be told apart from a real zero coordinate.
     */
    data class Location(
        @SerializedName("keyWord")
        var keyWord: String = "",
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("level")
        var level: String = "",
        @SerializedName("lon")
        var lon: Double = 0.0,
        @SerializedName("score")
        var score: Int = 0
    )
}
