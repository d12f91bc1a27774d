package com.sellanex.rtmp.util

import android.os.Build

object DeviceUtil {
    /** DJI remote controllers / goggles report "DJI" as manufacturer or brand. */
    fun isDJIDevice(): Boolean {
        // Case-insensitive substring match on either field, so "dji" anywhere also counts.
        return Build.MANUFACTURER.contains("DJI", true) || Build.BRAND.contains("DJI", true)
    }
}
