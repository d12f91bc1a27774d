package com.fc.helper.bindadapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.fc.helper.utils.dp2px

/**
 * 圆角背景的绑定适配器。radius 等尺寸以 dp 计。
 */
object ColorAdapter {

    /** 纯色圆角背景 */
    @JvmStatic
    fun roundBackground(view: View, color: Int, radius: Float) {
        // A stroke width of 0 means no border is drawn.
        view.background = getShapeDrawable(color, radius, 0f, 0)
    }

    /** 圆角背景，strokeColor 为细边框颜色 */
    @JvmStatic
    fun roundBackgroundWithStroke(view: View, color: Int, radius: Float, strokeColor: Int) {
        // The border is 0.5 dp wide, converted to pixels before it is drawn.
        view.background = getShapeDrawable(color, radius, 0.5f, strokeColor)
    }

    /**
     * 填充色 color、圆角 radius(dp) 的矩形；strokeWidth(dp) 大于 0 时加 strokeColor 边框。
     */
    @JvmStatic
    fun getShapeDrawable(color: Int, radius: Float, strokeWidth: Float, strokeColor: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = dp2px(radius)
            // A zero or negative width skips the border, and strokeColor is then ignored.
            if (strokeWidth > 0f) {
                // toInt() drops the fraction of a pixel, so 1.5 px becomes 1.
                setStroke(dp2px(strokeWidth).toInt(), strokeColor)
            }
        }
    }
}
