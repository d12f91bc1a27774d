package com.sellanex.rtmp.util

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object MediaCodecHelper {

    /** Profile/level pairs that the device's encoders report for [mimeType]. */
    fun getProfileLevel(mimeType: String): List<MediaCodecInfo.CodecProfileLevel> {
        val result = ArrayList<MediaCodecInfo.CodecProfileLevel>()
        // Only encoders listing the type, compared case-insensitively, are queried.
        for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
            if (!info.isEncoder) continue
            if (info.supportedTypes.none { it.equals(mimeType, true) }) continue
            try {
                result.addAll(info.getCapabilitiesForType(mimeType).profileLevels)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /** Highest level reported for [profile] of [mimeType], or -1. */
    fun getMaxLevel(mimeType: String, profile: Int): Int {
        // Stays -1 when no encoder reports [profile] for the type.
        var level = -1
        for (pl in getProfileLevel(mimeType)) {
            if (pl.profile == profile && pl.level > level) level = pl.level
        }
        return level
    }
}
