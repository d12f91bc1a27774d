/*
 * Builds an MD5 request signature from any object: createSign serializes it to JSON, keeps its
 * non-array fields in key order, joins them as key=value pairs closed by a fixed key pair,
 * URL-encodes that string and hashes it with md5, which can also be called on its own.
 */
package com.fc.helper.utils

import android.text.TextUtils
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.TreeMap
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SignUtil {
    fun <T> createSign(any: Any, clazz: Class<T>): String {
        val json = GsonUtils.toJson(any, clazz) ?: return ""
        if (TextUtils.isEmpty(json)) return ""

        var sortedParams = ""
        // TreeMap sorts keys lexicographically, so field order in the JSON does not matter;
        // {"b":2,"a":"x","c":[1]} gives a=x&b=2& and the array field c is dropped.
        val sortedMap: MutableMap<String, Any> = TreeMap()
        val jsonObject = JSONObject(json)

        val it: Iterator<String> = jsonObject.keys()
        while (it.hasNext()) {
            val key = it.next()
            try {
                val value: Any = jsonObject[key]
                if (value !is JSONArray) {
                    sortedMap[key] = value
                }
            } catch (e: JSONException) {
                return ""
            }
        }

        val buffer = StringBuffer()
        val entrySet: Set<Map.Entry<String, Any>> = sortedMap.entries
        val iterator: Iterator<Map.Entry<String, Any>> = entrySet.iterator()
        while (iterator.hasNext()) {
            val entry: Map.Entry<String, Any> = iterator.next()
            val key = entry.key
            val value = entry.value
            // Empty-string values are left out together with their key.
            if (value == null || "" == value) {
                continue
            }
            buffer.append(key).append("=").append(value).append("&")
        }

        buffer.append("key").append("=").append("12345678")
        sortedParams = buffer.toString()

        // URLEncoder turns spaces into '+', so spaces are first swapped for a marker whose '@'
        // encodes to %40; "a b" becomes a__@__b, then a__%40__b, then a%20b.
        sortedParams = sortedParams.replace(" ".toRegex(), "__@__")
        sortedParams = URLEncoder.encode(sortedParams, "UTF-8")
        sortedParams = sortedParams.replace("__%40__", "%20")
        return md5(sortedParams)
    }

    /**
     * Bytes come from the platform default charset; with bit 32 the result is 32 lowercase hex
     * chars, any other value returns the 16 chars at positions 8 to 23.
     */
    fun md5(str: String, bit: Int = 32): String {
        val instance = MessageDigest.getInstance("MD5")
        instance.update(str.toByteArray())
        val md5Bytes: ByteArray = instance.digest()
        val buffer = StringBuffer()
        for (i in md5Bytes.indices) {
            var byteAsInt = md5Bytes[i].toInt()
            // Kotlin bytes are signed, so -1 becomes 255 and prints as ff, while 10 prints as 0a
            // after the zero pad.
            if (byteAsInt < 0) byteAsInt += 256
            if (byteAsInt < 16) buffer.append("0") //不足两位时，需要在前面补“0”
            buffer.append(Integer.toHexString(byteAsInt))
        }

        val md5Result: String = when (bit) {
            32 -> {
                buffer.toString()
            }

            else -> {
                buffer.toString().substring(8, 24)
            }
        }
        return md5Result
    }

    private fun encode(str: String, charset: String): String {
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]+")
        val matcher = pattern.matcher(str)
        val buf = StringBuffer()
        while (matcher.find()) {
            matcher.appendReplacement(
                buf,
                java.net.URLEncoder.encode(matcher.group(0), charset)
            )
        }
        matcher.appendTail(buf)
        return buf.toString()
    }
}
