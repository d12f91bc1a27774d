/*
 * Holds a task group record parsed from JSON with Gson: one top-level object with an optional
 * infrared model and an optional visible-light model. Every property is a nullable var defaulting
 * to null, so a key absent from the JSON leaves its property null, and callers must null-check
 * before use.
 */
package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

data class ModelGroupDetail(
    @SerializedName("code")
    var code: String? = null,//拍摄任务编号
    @SerializedName("codeName")
    var codeName: String? = null,//拍摄任务名称
    @SerializedName("createIdName")
    var createIdName: String? = null,
    @SerializedName("createTime")
    var createTime: String? = null,
    @SerializedName("groupId")
    var groupId: String? = null,
    @SerializedName("groupType")
    var groupType: String? = null,
    @SerializedName("infraredModel")
    var infraredModel: InfraredModel? = null,//红外模型
    @SerializedName("kmzName")
    var kmzName: String? = null,
    @SerializedName("taskName")
    var taskName: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("visibleModel")
    var visibleModel: VisibleModel? = null,//可见光模型
) {
    /**
     * Times, coordinates and progress arrive as strings rather than numbers, so any arithmetic or
     * comparison needs an explicit parse that can fail on malformed text.
     */
    data class InfraredModel(
        @SerializedName("createTime")
        var createTime: String? =null,
        @SerializedName("djiFlightId")
        var djiFlightId: String? = null,
        @SerializedName("folderId")
        var folderId: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("leftLat")
        var leftLat: String? = null,
        @SerializedName("leftLon")
        var leftLon: String? = null,
        @SerializedName("modelingTimeConsuming")
        var modelingTimeConsuming: String? = null,
        @SerializedName("modelingType")
        var modelingType: String? = null,
        @SerializedName("nodeState")
        var nodeState: String? = null,
        @SerializedName("nodeStateName")
        var nodeStateName: String? = null,
        @SerializedName("originalTifUrl")
        var originalTifUrl: String? = null,
        @SerializedName("progress")
        var progress: String? = null,
        @SerializedName("rightLat")
        var rightLat: String? = null,
        @SerializedName("rightLon")
        var rightLon: String? = null,
        @SerializedName("url")
        var url: String? = null
    )

    /**
     * Shares the same fields and JSON keys as InfraredModel but is a separate type. A change to
     * one is not picked up by the other, and code cannot pass one where the other is expected.
     */
    data class VisibleModel(
        @SerializedName("createTime")
        var createTime: String? =null,
        @SerializedName("djiFlightId")
        var djiFlightId: String? = null,
        @SerializedName("folderId")
        var folderId: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("leftLat")
        var leftLat: String? = null,
        @SerializedName("leftLon")
        var leftLon: String? = null,
        @SerializedName("modelingTimeConsuming")
        var modelingTimeConsuming: String? = null,
        @SerializedName("modelingType")
        var modelingType: String? = null,
        @SerializedName("nodeState")
        var nodeState: String? = null,
        @SerializedName("nodeStateName")
        var nodeStateName: String? = null,
        @SerializedName("originalTifUrl")
        var originalTifUrl: String? = null,
        @SerializedName("progress")
        var progress: String? = null,
        @SerializedName("rightLat")
        var rightLat: String? = null,
        @SerializedName("rightLon")
        var rightLon: String? = null,
        @SerializedName("url")
        var url: String? = null
    )
}
