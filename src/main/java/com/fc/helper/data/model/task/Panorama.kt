/*
 * Holds one panorama record read from JSON with Gson, each property bound to the JSON key named in
 * its SerializedName annotation. Every property is nullable and defaults to null, so a key absent
 * from the JSON leaves its property null, and callers must null-check each value before use.
 */
package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

/**
 * Position is carried twice, as lat and lng strings and as latNumeric and lngNumeric doubles, and
 * nothing here keeps the two pairs in step. The data class equality and hash cover every property,
 * and all are var, so changing one alters both.
 */
data class Panorama(

    @SerializedName("code") var code: String? = null,
    @SerializedName("createBy") var createBy: Int? = null,
    @SerializedName("createId") var createId: String? = null,
    @SerializedName("createTime") var createTime: String? = null,
    @SerializedName("createTimeStr") var createTimeStr: String? = null,
    @SerializedName("creatorName") var creatorName: String? = null,
    @SerializedName("deleteTime") var deleteTime: String? = null,
    @SerializedName("flightId") var flightId: String? = null,
    @SerializedName("folderId") var folderId: Int? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("lat") var lat: String? = null,
    @SerializedName("latNumeric") var latNumeric: Double? = null,
    @SerializedName("lng") var lng: String? = null,
    @SerializedName("lngNumeric") var lngNumeric: Double? = null,
    @SerializedName("md5") var md5: String? = null,
    @SerializedName("originalPath") var originalPath: String? = null,
    @SerializedName("parametersId") var parametersId: String? = null,
    @SerializedName("shotTime") var shotTime: String? = null,
    @SerializedName("taskName") var taskName: String? = null,
    @SerializedName("taskType") var taskType: Int? = null,
    @SerializedName("tenantId") var tenantId: String? = null,
    @SerializedName("thumbnailPath") var thumbnailPath : String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("unitName") var unitName: String? = null,
    @SerializedName("updateBy") var updateBy: Int? = null,
    @SerializedName("updateTime") var updateTime: String? = null,
    @SerializedName("updateTimeStr") var updateTimeStr: String? = null,
    @SerializedName("uploadType") var uploadType: Int? = null,
    @SerializedName("waypointId") var waypointId: String? = null

)
