/*
 * Wraps one shared Gson instance, built on first use, that writes null fields as JSON null instead
 * of leaving them out.
 */
package com.fc.helper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import kotlin.LazyThreadSafetyMode

object GsonUtils {

    private val mGson:Gson by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
        GsonBuilder()
            .serializeNulls() // 设置输出空字段
            .create()
    }

    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return mGson.fromJson(json, clazz)
    }

    /**
     * Serializes data to a JSON string using clazz as the declared type.
     */
    fun <T> toJson(data: Any, clazz: Class<T>): String {
        return mGson.toJson(data, clazz)
    }

    /**
     * Takes a reflective Type so that generic targets, such as a list of objects, can be parsed
     * where a Class cannot carry the element type.
     */
    fun <T> fromJson(json: String, type: Type): T? {
        return mGson.fromJson(json, type)
    }

}
