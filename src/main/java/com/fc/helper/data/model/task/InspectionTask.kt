package com.fc.helper.data.model.task

import com.google.gson.annotations.SerializedName

/**
 * @Description: 巡检任务实体类
 * @Description 巡检任务数据模型
 */
data class InspectionTask(
    @SerializedName("createBy") var createBy: Int = 0,
    @SerializedName("createTime") var createTime: Long = 0L,
    @SerializedName("hazardCategory") var hazardCategory: String = "",
    @SerializedName("hazardContent") var hazardContent: String = "",
    @SerializedName("hazardLevel") var hazardLevel: String = "",
    @SerializedName("id") var id: Int = 0,
    @SerializedName("hazardData") var hazardData: List<String>? = null,
    @SerializedName("improvedData") var improvedData: List<String>? = null,
    @SerializedName("inspectionCode") var inspectionCode: String = "",
    @SerializedName("inspectionStatus") var inspectionStatus: String = "",
    @SerializedName("inspectionDescription") var inspectionDescription: String = "",
    @SerializedName("inspectorName") var inspectorName: String = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("pileId") var pileId: Int = 0,
    @SerializedName("rectificationLeaderId") var rectificationLeaderId: Int = 0,
    @SerializedName("rectificationLeaderName") var rectificationLeaderName: String = "",
    @SerializedName("rectificationPersonId") var rectificationPersonId: Int = 0,
    @SerializedName("rectificationPersonName") var rectificationPersonName: String = "",
    @SerializedName("rectificationDeadline") var rectificationDeadline: String? = "",
    @SerializedName("modelType") var modelType: String = "",
    @SerializedName("eventSource") var eventSource: String? = null,
    @SerializedName("teamId") var teamId: Int = 0,
    @SerializedName("tenantId") var tenantId: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("updateBy") var updateBy: Int = 0,
    @SerializedName("updateTime") var updateTime: String = "",
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0,
)
