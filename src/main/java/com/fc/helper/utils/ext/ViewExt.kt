package com.fc.helper.utils.ext

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc.helper.utils.dp2px

object ViewExt {

    /**
     * 将View裁剪为圆角矩形
     * @param radius 圆角半径(px)
     */
    fun clipViewRoundRect(view: View, radius: Float) {
        // The outline reads the size when it is queried, so it follows later size changes.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipToOutline, the outline only shapes the shadow; it does not clip the content.
        view.clipToOutline = true
    }
}

/**
 * 列表通用分割线
 */
fun RecyclerView.commonItemDecoration() {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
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
            // Only the first item gets a top gap, so each gap between items is exactly one bottom
            // of px.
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
    // Replaces any existing layout manager. Each call adds one more decoration.
    layoutManager = GridLayoutManager(context, spanCount)
    val px = dp2px(spacing).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Views without an adapter position, such as those being removed, keep zero offsets.
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // 每列分到相同的宽度: 左右偏移之和相同
            outRect.left = column * px / spanCount
            outRect.right = px - (column + 1) * px / spanCount
            // The first row gets no top gap.
            if (position >= spanCount) outRect.top = px
        }
    })
}
