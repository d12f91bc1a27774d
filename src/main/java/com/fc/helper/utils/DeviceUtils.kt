/*
 * Reads brand, model and OS release from Build, derives a device identifier, and checks a version
 * string against the fixed "2.1.0". The identifier needs READ_PHONE_STATE. It tries getImei(0) by
 * reflection on API 26 and above, or a system property read through getSystemPropertyByReflect
 * below that. If either throws, it falls back to TelephonyManager.deviceId, then to the android_id
 * setting. It returns an empty string when none of these gives text or the permission is denied.
 */
package com.fc.helper.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.fc.helper.App
import java.lang.reflect.Method

object DeviceUtils {

    fun getDeviceBrand(): String = Build.BRAND

    fun getDeviceModel(): String = Build.MODEL

    fun getDeviceVersion(): String =
        Build.VERSION.RELEASE

    fun getDeviceIMEI(): String {
        val app = App.instance
        if (ContextCompat.checkSelfPermission(
                app,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager =
                app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId: String? = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A missing method, a security exception or a null result cast to String all
                    // throw here and go to the deviceId fallback.
                    telephonyManager.javaClass.getMethod("getImei", Int::class.java)
                        .invoke(telephonyManager, 0) as String
                } else {
                    getSystemPropertyByReflect("ril.gsm.imei")
                }
            } catch (e: Exception) {
                try {
                    // deviceId may return null, which leaves deviceId null so the android_id step
                    // runs.
                    telephonyManager.deviceId
                } catch (e: Exception) {
                    ""
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // Only the text before the first comma is kept, so "111,222" becomes "111".
                return deviceId!!.split(",")[0]
            }
            var androidId = ""
            try {
                // Any exception here leaves androidId empty, and the method then returns an empty
                // string.
                androidId = Settings.System.getString(app.contentResolver, "android_id")
            } catch (_: Exception) {
            }
            if (!TextUtils.isEmpty(androidId)) {
                return androidId
            }
        }
        return ""
    }

    private fun getSystemPropertyByReflect(key: String): String {
        try {
            val c: Class<*> = Class.forName("android.os.SystemProperties")
            val get: Method = c.getMethod("get", String::class.java, String::class.java)
            // SystemProperties.get is static, so the receiver is not used, and an unset key
            // returns the "" default.
            return get.invoke(c, key, "") as String
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Compares newVersion against the fixed "2.1.0" part by part; true only when newVersion is
     * strictly higher, e.g. "2.2.0" true, "2.1.0" false. Non-numeric parts count as 0; fewer than
     * three parts count the missing ones as 0.
     */
    fun isNeedUpdate(newVersion: String): Boolean {
        val version = "2.1.0"
        val currentSplits = version.split(".")
        val remoteSplits = newVersion.split(".")
        // Remote parts that are not numeric count as 0, so "x.5" is read as 0.5 and is never newer
        // than 2.1.0.
        val r0 = remoteSplits[0].toIntOrNull() ?: 0
        val c0 = currentSplits[0].toIntOrNull() ?: 0
        if (r0 > c0) {
            return true
        } else if (remoteSplits[0].toIntOrNull() ?: 0 == currentSplits[0].toIntOrNull() ?: 0) {
            val r1 = remoteSplits.getOrNull(1)?.toIntOrNull() ?: 0
            // Current parts are indexed directly because the fixed string always has three parts,
            // while remote parts use getOrNull.
            val c1 = currentSplits[1].toIntOrNull() ?: 0
            if (r1 > c1) {
                return true
            } else if (remoteSplits.getOrNull(1)?.toIntOrNull() ?: 0 == currentSplits[1].toIntOrNull() ?: 0) {
                val r2 = remoteSplits.getOrNull(2)?.toIntOrNull() ?: 0
                val c2 = currentSplits[2].toIntOrNull() ?: 0
                // For example, "2.1" defaults its third part to 0 and returns false, while "2.1.1"
                // returns true.
                if (r2 > c2) {
                    return true
                }
            }
        }
        // This is reached when an earlier remote part is lower, or when all three parts are equal.
        return false
    }
}
