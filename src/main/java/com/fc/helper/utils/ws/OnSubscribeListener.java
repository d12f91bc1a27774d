package com.fc.helper.utils.ws;

import java.nio.ByteBuffer;

/**
 * WebSocket 消息回调,在主线程回调
 */
public interface OnSubscribeListener {

    /**
     * 收到文本消息
     *
     * @param ip  消息来源的服务器地址
     * @param msg 消息内容
     */
    void onMsgArrived(String ip, String msg);

    /**
     * 收到二进制消息,默认不处理
     *
     * @param ip     消息来源的服务器地址
     * @param buffer 消息内容
     */
    default void onMsgArrived(String ip, ByteBuffer buffer) {
    }
}
