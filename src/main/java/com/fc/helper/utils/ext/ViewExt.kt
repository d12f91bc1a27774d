package com.fc.helper.utils.ext

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc.helper.R
import com.fc.helper.utils.dp2px

object ViewExt {

    /**
     * 将View裁剪为圆角矩形
     * @param radius 圆角半径(px)
     */
    fun clipViewRoundRect(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }
}

/**
 * 列表通用分割线: 条目之间1px的灰色线
 */
fun RecyclerView.commonItemDecoration() {
    val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_e5e5e5)
    }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) outRect.top = 1
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) <= 0) continue
                val top = child.top - 1f
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
            }
        }
    })
}

/**
 * 列表条目四周等距间隔
 * @param spacing 间隔(dp)
 */
fun RecyclerView.setUniformSpacing(spacing: Float) {
    val px = dp2px(spacing).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = px
            outRect.right = px
            outRect.top = if (parent.getChildAdapterPosition(view) == 0) px else 0
            outRect.bottom = px
        }
    })
}

/**
 * 网格列表,列与行之间等距间隔
 * @param spanCount 列数
 * @param spacing 间隔(dp)
 */
fun RecyclerView.setupGrid(spanCount: Int, spacing: Float) {
    layoutManager = GridLayoutManager(context, spanCount)
    val px = dp2px(spacing).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // 每列分到相同的宽度: 左右偏移之和相同
            outRect.left = column * px / spanCount
            outRect.right = px - (column + 1) * px / spanCount
            if (position >= spanCount) outRect.top = px
        }
    })
}
