/*
 * Wraps the default MMKV key-value store with typed put and get helpers. The instance is fetched
 * lazily, so MMKV must be initialized before the first call that touches it. Most getters return a
 * fixed default when a key is absent.
 */
package com.fc.helper.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MMKVUtil {

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Values are dispatched on their runtime type. Any other type, such as a Short or a data
     * object, is stored as its toString text and must be read back with decodeString.
     */
    fun encode(key: String, any: Any) {
        when (any) {
            is String -> mmkv.encode(key, any)
            is Int -> mmkv.encode(key, any)
            is Boolean -> mmkv.encode(key, any)
            is Float -> mmkv.encode(key, any)
            is Long -> mmkv.encode(key, any)
            is Double -> mmkv.encode(key, any)
            is ByteArray -> mmkv.encode(key, any)
            else -> mmkv.encode(key, any.toString())
        }
    }

    internal fun encodeSet(key: String, sets: Set<String>): Boolean {
        return mmkv.encode(key, sets)
    }

    internal fun encodeParcelable(key: String, any: Parcelable): Boolean {
        return mmkv.encode(key, any)
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same; containsKey tells
     * them apart. The other numeric getters and decodeBoolean work the same way.
     */
    internal fun decodeInt(key: String): Int {
        return mmkv.decodeInt(key, 0)
    }

    internal fun decodeDouble(key: String): Double {
        return mmkv.decodeDouble(key, 0.0)
    }

    internal fun decodeLong(key: String): Long {
        return mmkv.decodeLong(key, 0L)
    }

    internal fun decodeBoolean(key: String): Boolean {
        return mmkv.decodeBool(key, false)
    }

    internal fun decodeFloat(key: String): Float {
        return mmkv.decodeFloat(key, 0F)
    }

    internal fun decodeBytes(key: String): ByteArray? {
        return mmkv.decodeBytes(key)
    }

    /**
     * The return type is nullable, but "" is passed as the default for a missing key.
     */
    fun decodeString(key: String): String? {
        return mmkv.decodeString(key, "")
    }

    /**
     * A missing key gives an empty set.
     */
    internal fun decodeStringSet(key: String): Set<String>? {
        return mmkv.decodeStringSet(key, setOf())
    }

    internal fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        return mmkv.decodeParcelable(key, tClass)
    }

    internal fun removeKey(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * This clears every key in the default instance, not only the keys written through this
     * object.
     */
    internal fun clearAll() {
        mmkv.clearAll()
    }

    internal fun containsKey(key: String): Boolean {
        return mmkv.containsKey(key)
    }
}
