/*
 * Generic mutable event with a nullable payload and an integer type that defaults to 0.
 */
package com.fc.helper.data.model

open class BaseMessageEvent<T> {
    var mData: T? = null
    var mType = 0
}
