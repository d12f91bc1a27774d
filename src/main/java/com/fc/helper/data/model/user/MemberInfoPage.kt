package com.fc.helper.data.model.user

import com.google.gson.annotations.SerializedName

/**
 * 成员信息分页
 */
data class MemberInfoPage(
        @SerializedName("page")
        var page: Int = 1,
        @SerializedName("page_size")
        var pageSize: Int = 20,
        @SerializedName("team_id")
        var teamId: Int
)
