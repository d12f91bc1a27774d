/*
 * Picks a bitrate number from a resolution label and a localized quality label, and pads numeric
 * strings to two decimal places for display.
 */
package com.fc.helper.utils

import android.content.Context
import com.fc.helper.R
import java.text.NumberFormat

object LiveUtils {
    /**
     * 根据分辨率、编码质量推荐码率值
     */
    fun Context.getBitRateRecommendedValue(resolution: String, encodeQuality: String): Int {
        var bps: Int = 0
        val recommendedBitRateLevel: Double = 1.0
        // The resolution is matched by substring, and 720 is checked before 1080. The quality must
        // equal one of the localized string resources exactly; otherwise bps stays 0. Any other
        // resolution returns 0 at once.
        when {
            resolution.contains("720") -> {
                when (encodeQuality) {
                    resources.getString(R.string.bps_standard) -> bps = 1659
                    resources.getString(R.string.bps_higher) -> bps = 3686
                    resources.getString(R.string.bps_highest) -> bps = 6084
                }
            }

            resolution.contains("1080") -> {
                when (encodeQuality) {
                    resources.getString(R.string.bps_standard) -> bps = 3318
                    resources.getString(R.string.bps_higher) -> bps = 7464
                    resources.getString(R.string.bps_highest) -> bps = 12441
                }
            }

            else -> return bps
        }
        // recommendedBitRateLevel is 1.0, so the value passes through unchanged: 720 with the
        // standard string gives 1659.
        return (bps / recommendedBitRateLevel).toInt()
    }

    fun saveNumberTwoDecimalPlaces(number: String): String {
        // "3.5" gains a zero and becomes "3.50", and "3" becomes "3.00". "3.456" goes through
        // NumberFormat, which keeps at most two fraction digits and formats for the default
        // locale.
        return if (number.contains(".")) {
            try {
                if (number.split(".")[1].length == 1) {
                    number + "0"
                } else {
                    val numberFormat = NumberFormat.getNumberInstance()
                    // 设置保留位数
                    numberFormat.maximumFractionDigits = 2
                    numberFormat.format(number.toDouble())
                }
            } catch (e: Exception) {
                number
            }
        } else {
            "$number.00"
        }
    }
}
