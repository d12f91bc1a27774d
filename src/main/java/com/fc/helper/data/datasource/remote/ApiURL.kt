package com.fc.helper.data.datasource.remote

/**
 * 服务器地址。默认指向本机，可用 Java 系统属性改写（每次读取时生效）：
 * fc.api.base（HTTP 接口，以 "/" 结尾）、fc.mqtt.url（MQTT）、fc.ws.base（WebSocket，以 "/" 结尾，
 * 缺省时由 BASE_URL 的 http 换成 ws 得到）。
 */
object ApiURL {
    val BASE_URL: String
        get() = System.getProperty("fc.api.base", "http://127.0.0.1:8899/")

    val BASE_MQTT_URL: String
        get() = System.getProperty("fc.mqtt.url", "tcp://127.0.0.1:1883")

    val BASE_WS_URL: String
        get() = System.getProperty("fc.ws.base") ?: BASE_URL.replaceFirst("http", "ws")
}
