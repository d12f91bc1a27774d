package com.fc.helper.data.model.lan

/**
 * @Description:第三方接口
 */
data class ThirdSourceInfo(
    var id: Long = 0,
    var name: String = "",
    var head: String = "",
    var url: String = "",
    var status: Int = 0
)
