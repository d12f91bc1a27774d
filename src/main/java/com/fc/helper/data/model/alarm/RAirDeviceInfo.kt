/*
 * Query parameters with paging fields, serialized by Gson under the annotated keys.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

/**
 * Only teamId must be given; the defaults ask for page 1 with 25 per page, type all and is_sub 1,
 * and planId stays null unless set.
 */
data class RAirDeviceInfo(
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("page_size")
    var pageSize: Int = 25,
    @SerializedName("type")
    var type: String = "all",
    @SerializedName("team_id")
    var teamId: Int,
    @SerializedName("is_sub")
    var isSub: Int = 1,
    @SerializedName("plan_id")
    var planId: Int? = null
)
