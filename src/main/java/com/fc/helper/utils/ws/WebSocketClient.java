package com.fc.helper.utils.ws;

import android.content.Context;

/**
 * WebSocket 客户端: init(ctx) 后链式设置参数, build(url, autoReconnect) 后 connect()
 */
public interface WebSocketClient {

    /**
     * Setters return this for chaining. build() must precede connect(), because connect() does
     * nothing without a url.
     */
    WebSocketClient init(Context context);

    /**
     * 日志标签
     */
    WebSocketClient setLogTag(String logTag);

    /**
     * 是否打印收发的消息
     */
    WebSocketClient setPrintLog(boolean printLog);

    /**
     * 是否静默处理系统通讯信息(连接、断开、重连不打印日志)
     */
    WebSocketClient setSilent(boolean silent);

    /**
     * 连接失败或断开后,延迟发起重连的时间(毫秒)
     */
    WebSocketClient setReconnectInterval(long reconnectInterval);

    WebSocketClient setOnConnectListener(OnConnectListener listener);

    WebSocketClient setOnSubscribeListener(OnSubscribeListener listener);

    /**
     * @param url           服务器地址 ws://host:port
     * @param autoReconnect 连接失败或断开后是否自动重连
     */
    WebSocketClient build(String url, boolean autoReconnect);

    /**
     * 建立连接
     */
    void connect();

    /**
     * 发送文本消息,未连接时不发送并返回false
     */
    boolean sendData(String data);

    /**
     * 是否已连接
     */
    boolean isConnected();

    /**
     * 关闭连接并释放,之后不再重连
     */
    void release();
}
