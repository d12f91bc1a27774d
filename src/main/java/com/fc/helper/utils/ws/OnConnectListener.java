package com.fc.helper.utils.ws;

/**
 * WebSocket 连接状态回调
 */
public interface OnConnectListener {

    /**
     * 连接成功
     */
    void onConnectComplete();

    /**
     * 连接失败(未能建立连接)
     */
    void onConnectFailure(Throwable cause);

    /**
     * 已建立的连接断开
     */
    void onConnectionLost(Throwable cause);
}
