package com.fc.helper.bindadapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.databinding.BindingAdapter
import kotlin.math.roundToInt

/**
 * 圆角背景的绑定适配器。radius 等尺寸以 dp 计。
 */
object ColorAdapter {

    /** 纯色圆角背景 */
    @JvmStatic
    @BindingAdapter(value = ["bgColor", "bgRadius"])
    fun backGround2(view: View, color: Int, radius: Float) {
        view.background = getShapeDrawable(color, radius, 0f, 0)
    }

    /** 圆角背景，color2 为细边框颜色 */
    @JvmStatic
    @BindingAdapter(value = ["bgColor", "bgRadius", "bgStrokeColor"])
    fun backGround(view: View, color: Int, radius: Float, color2: Int) {
        view.background = getShapeDrawable(color, radius, 0.5f, color2)
    }

    /**
     * 填充色 color、圆角 radius(dp) 的矩形；strokeWidth(dp) 大于 0 时加 strokeColor 边框（至少 1px）。
     */
    @JvmStatic
    fun getShapeDrawable(color: Int, radius: Float, strokeWidth: Float, strokeColor: Int): Drawable {
        val density = Resources.getSystem().displayMetrics.density
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = radius * density
            if (strokeWidth > 0f) {
                setStroke((strokeWidth * density).roundToInt().coerceAtLeast(1), strokeColor)
            }
        }
    }
}
