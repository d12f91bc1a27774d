/*
 * Holds negative integer status codes for RTMP create, URL setup, connect and stream address
 * failures; kept only in source.
 */
package com.sellanex.rtmp.sender.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RtmpStatus {
    /****错误处理****/
    int CREATE_FAIL = -10001;  //创建失败
    int SET_UP_URL_FAIL = -1002;//设置Url失败
    int CONNECT_FAIL = -1003; //连接失败
    int STREAM_URL_ERROR = -1004; //推流地址错误

}
