/*
 * Holds the integer codes for event-bus message types as constants on an annotation that can mark
 * fields, parameters and local variables; with source retention the annotation is dropped when
 * compiled, leaving only the values.
 */
package com.dorrefen.live.m6.helper.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * <H2>事件总线类型定义</H2>
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
@Retention(AnnotationRetention.SOURCE)
annotation class MessageEventType {
    companion object {
        const val REFRESH = 1000
        const val SCREEN_LIVE = 1001

        /**
         * 获取屏幕直播操作对象
         */
        const val  GET_SCREEN_LIVE_INSTANCE = 1002

        /**
         * 屏幕方向改变
         */
        const val SCREEN_ORIENTATION_CHANGE = 1003
        /**微信登录成功*/
        const val WX_LOGIN_SUCCESS = 100
        /**微信支付成功*/
        const val WX_PAY_SUCCESS = 101
    }
}
