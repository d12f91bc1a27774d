package com.fc.helper.data.model.lan

import com.google.gson.annotations.SerializedName

/**
 * @Description: socket消息实体（事件名 + 数据）
 */
data class BaseWsBean<T>(
    @SerializedName("event")
    var event: String = "",
    @SerializedName("data")
    var data: T? = null
)
