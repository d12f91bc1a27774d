/*
 * Holds one device record that Gson reads from JSON, with each annotated property mapped to the
 * snake_case key named in its annotation.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

/**
 * childSn, latitude and longitude are nullable, so readers must handle null; distance is the only
 * var and has no annotation, so Gson matches it by its own name.
 */
data class AirDeviceInfoR(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sn")
    val sn: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("child_sn")
    val childSn: String?,
    @SerializedName("team_id")
    val teamId: Int,
    @SerializedName("bind_uid")
    val bindUid: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("bound_time")
    val boundTime: String,
    @SerializedName("real_name")
    val realName: String,
    @SerializedName("online")
    val online: Int,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    var distance: Int = 0
)
