/*
 * Converts between dp, sp and pixels using the application's density and scaledDensity.
 */
package com.fc.helper.utils

import com.fc.helper.App

// Unit conversions based on the app's display metrics
fun dp2px(dpValue: Float): Float {
    val scale = App.instance.resources.displayMetrics.density
    // The 0.5 offset is added but never truncated, so 10 dp at density 2.0 returns 20.5.
    return dpValue * scale + 0.5f
}

fun px2dp(pxValue: Float): Float {
    val scale = App.instance.resources.displayMetrics.density
    return pxValue / scale + 0.5f
}

fun sp2px(spValue: Float): Float {
    val fontScale = App.instance.resources.displayMetrics.scaledDensity
    return spValue * fontScale + 0.5f
}

fun px2sp(pxValue: Float): Float {
    val fontScale = App.instance.resources.displayMetrics.scaledDensity
    return pxValue / fontScale + 0.5f
}
