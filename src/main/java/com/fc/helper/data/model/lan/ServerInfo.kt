/*
 * Holds a server's name, IP, IMEI, password and event under Gson names; isConnect has no
 * SerializedName annotation, so Gson maps it by its own field name.
 */
package com.fc.helper.data.model.lan

import com.google.gson.annotations.SerializedName

/**
 * @Description: 服务端信息
 */
data class ServerInfo(
    @SerializedName("server_name")
    var serverName: String = "",
    @SerializedName("server_ip")
    var serverIp: String = "",
    @SerializedName("server_imei")
    var serverImei: String = "",
    @SerializedName("server_password")
    var serverPassword: String = "",
    @SerializedName("event")
    var event: String = "",
    var isConnect: Boolean = false
) {
    /**
     * 直接返回传入的 info 本身，不做复制
     * @param info ServerInfo
     */
    fun copy(info: ServerInfo): ServerInfo {
        // The receiver's own fields play no part, and any later change to the result also changes
        // the argument.
        return info;
    }
}
