/*
 * Receives OkHttp's logging lines and forwards them to Timber, dropping blank lines. Text that
 * looks like a JSON object or array is reparsed and pretty-printed; anything else passes through
 * unchanged. The level is Timber.e when the raw text contains "error" and Timber.d otherwise.
 */
package com.fc.helper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class TimberHttpLogger : HttpLoggingInterceptor.Logger {

    /**
     * Pretty printing with HTML escaping disabled keeps characters such as < and = readable in
     * logged bodies.
     */
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapter(Number::class.java, NumberTypeAdapter())
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Long::class.java, LongTypeAdapter())
        .create()

    override fun log(message: String) {
        if (message.isBlank()) return

        // isJson only checks the outer bracket pair, so text like {abc} passes it; the parse
        // failure is caught and the raw message is logged under a prefix.
        val logMessage = if (isJson(message)) {
            try {
                formatJsonString(message)
            } catch (e: Exception) {
                "JSON 解析失败，原始内容：\n$message"
            }
        } else {
            message
        }

        // The level is chosen from the raw message, not the formatted one
        when {
            // The match is case-sensitive, so a line containing only "Error" stays at debug level.
            message.contains("error") -> Timber.e(logMessage)
            else -> Timber.d(logMessage)
        }
    }

    private fun formatJsonString(json: String): String {
        val element = JsonParser.parseString(json)
        return gson.toJson(element)
    }

    private fun isJson(str: String): Boolean {
        val trimmed = str.trim()
        return if (trimmed.isEmpty()) {
            false
        } else {
            (trimmed.first() == '{' && trimmed.last() == '}') ||
                    (trimmed.first() == '[' && trimmed.last() == ']')
        }
    }

    /**
     * Int, Long, Double and Float are written as JSON numbers; any other Number subtype is written
     * as its string form.
     */
    private class NumberTypeAdapter : TypeAdapter<Number>() {
        override fun write(out: JsonWriter, value: Number?) {
            if (value == null) {
                out.nullValue()
                return
            }
            when (value) {
                is Int -> out.value(value)
                is Long -> out.value(value)
                is Double -> out.value(value.toDouble())
                is Float -> out.value(value.toFloat())
                else -> out.value(value.toString())
            }
        }

        override fun read(`in`: JsonReader): Number? {
            val jsonString = `in`.nextString()
            // "1.5" and "2E3" are read as Double and "42" as Long; an integer beyond Long range
            // makes toLong throw.
            return if (jsonString.contains(".") || jsonString.contains("e") || jsonString.contains("E")) {
                jsonString.toDouble()
            } else {
                jsonString.toLong()
            }
        }
    }

    private class IntTypeAdapter : TypeAdapter<Int>() {
        override fun write(out: JsonWriter, value: Int?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }

        override fun read(`in`: JsonReader): Int? = `in`.nextInt()
    }

    private class LongTypeAdapter : TypeAdapter<Long>() {
        override fun write(out: JsonWriter, value: Long?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }

        override fun read(`in`: JsonReader): Long? = `in`.nextLong()
    }
}
