/*
 * Date, duration and size formatting helpers. The date helpers parse or format with a fresh
 * SimpleDateFormat in the China locale on each call, so no formatter instance is shared. Parse
 * failures are absorbed into fixed fallback values. The duration and size helpers are plain
 * arithmetic that turns numbers into readable text.
 */
package com.fc.helper.utils.ext

import timber.log.Timber
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Calendar.formatDate(pattern: String = "yyyy-MM-dd"): String {
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    return sdf.format(time)
}

/**
 * 日期比较  活动/优惠券可用 B不能晚于A  A是开始时间 B是结束时间  措辞A大B小
 * 活动开始时间与结束时间
 */
fun dateComparison(start: String, end: String): Boolean {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    try {
        val time1 = sdf.parse(start)
        val time2 = sdf.parse(end)
        //比较规则是时间B 不能比A小
        return time2.before(time1)
    } catch (ex: ParseException) {
        // Unparsable input counts as an invalid range, the same as an end before the start; a
        // range that starts and ends on the same day gives false.
        return true
    }
}

/**
 * 活动开始时间与结束时间  差值
 */
fun timeDifference(start: String, end: String): Int {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    var result = 0
    try {
        sdf.parse(start)?.let { startDate ->
            sdf.parse(end)?.let { endDate ->
                result = ((endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000)).toInt()
            }
        }

    } catch (ex: ParseException) {
        return result
    }
    return result
}



/**
 * 分钟转成天时分
 */
fun Int.minuteToDay(): String {
    val time = this
    // E.g. 1500 minutes: days 1, hours 60/60 = 1, minutes 0, giving "01天01时00分"; each part is
    // zero-padded to two digits.
    val days: Long = time.toLong() / (60 * 24)
    val hours: Long = (time.toLong() % (60 * 24)) / 60
    val minutes: Long = time.toLong() % 60
    val day: String = if (days < 10) "0$days" else "$days"
    val hour: String = if (hours < 10) "0$hours" else "$hours"
    val minute: String = if (minutes < 10) "0$minutes" else "$minutes"
    return day + "天" + hour + "时" + minute + "分"
}

/*
    时间戳 > "yyyy-MM-dd HH:mm:ss"
*/
fun Long.formatDate() =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(this)


/**
 * String(yyyy-MM-dd) > 时间戳
 */
fun String?.formatDate(): Long {
    var date = 0L
    try {
        if (this.isNullOrEmpty()) {
            // Null or empty input gives the current time, while text that cannot be parsed gives 0
            // after logging.
            return System.currentTimeMillis()
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        date = sdf.parse(this)?.time ?: 0L
    } catch (e: ParseException) {
        Timber.e(e)
    }
    return date
}

/**
 * 动态时长格式化
 */
fun Long.formatDuration(formatType: Int = 1): String = when {
    this <= 0L -> {
        when (formatType) {
            1 -> "00:00"
            else -> "0秒"
        }
    }

    else -> {
        // Sub-second remainders are dropped, so 3,725,000 ms gives 3725 s, which splits into 1 h,
        // 2 min and 5 s.
        val totalSeconds = (this / 1000)
        val hours = (totalSeconds / 3600).toInt()
        val remainingMinutes = ((totalSeconds % 3600) / 60).toInt()
        val remainingSeconds = (totalSeconds % 60).toInt()

        when (formatType) {
            //默认 01:12:11、05:33
            1 -> {
                when {
                    // Type 1 with those numbers gives "01:02:05"; 65,000 ms gives "01:05", and 500
                    // ms gives "00:00".
                    hours > 0 -> {
                        String.format(
                            Locale.getDefault(),
                            "%02d:%02d:%02d",
                            hours, remainingMinutes, remainingSeconds
                        )
                    }

                    remainingMinutes > 0 -> {
                        String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            remainingMinutes, remainingSeconds
                        )
                    }

                    else -> String.format(Locale.getDefault(), "00:%02d", remainingSeconds)
                }
            }
            //8小时55分45秒、19分
            2 -> {
                val builder = StringBuilder()
                if (hours > 0) {
                    builder.append("${hours}小时")
                }
                if (remainingMinutes > 0) {
                    builder.append("${remainingMinutes}分")
                }
                // Seconds are also written when nothing else was, so 500 ms gives "0秒" instead of
                // an empty string; 3,725,000 ms gives "1小时2分5秒".
                if (remainingSeconds > 0 || builder.isEmpty()) {
                    builder.append("${remainingSeconds}秒")
                }
                builder.toString()
            }
            else -> {
                "00:00"
            }
        }
    }
}

/**
 * The receiver is taken in kilobytes: 2048f / 1024 = 2, which gives "2.0MB", while 3f gives
 * "3.0KB".
 */
fun Float.byteToSize(): String {
    val size = this
    val decimalFormat = DecimalFormat("###.0")
    val i = 1024 * 1024
    var sizenumber: Float
    return when {
        (size / i).also { sizenumber = it } >= 1.0f -> {
            decimalFormat.format(sizenumber).toString() + "GB"
        }

        (size / 1024).also { sizenumber = it } >= 1.0f -> {
            decimalFormat.format(sizenumber).toString() + "MB"
        }

        size.also { sizenumber = it } >= 1.0f -> {
            decimalFormat.format(sizenumber).toString() + "KB"
        }

        size == 0.0f -> {
            "0B"
        }

        else -> {
            decimalFormat.format(size).toString() + "B"
        }
    }
}
