/*
 * Smooth-scrolls a RecyclerView to one position. When the scroll stops, it plays a background
 * animation on that item's view unless enableAnimation is false.
 */
package com.sellevo.forms.internal

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 平滑滚动到指定列表项
 */
internal class TopLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    private val anim: FormBackgroundAnimation by lazy { FormBackgroundAnimation() }
    var enableAnimation = true

    fun scrollNow(recyclerView: RecyclerView, position: Int) {
        // targetPosition must be set before startSmoothScroll, which reads it to drive the scroll.
        targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(this)
    }

    /**
     * 获取对齐位置
     */
    override fun getVerticalSnapPreference(): Int {
        // SNAP_TO_ANY aligns the item to whichever edge needs the shorter scroll.
        return SNAP_TO_ANY
    }

    /**
     * 移动结束后触发
     */
    override fun onStop() {
        super.onStop()
        if (!enableAnimation) return
        // If the target view is not attached when scrolling stops, no animation plays.
        val view = findViewByPosition(targetPosition) ?: return
        // 播放背景动画
        anim.start(view)
    }
}
