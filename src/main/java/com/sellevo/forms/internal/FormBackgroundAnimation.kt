package com.sellevo.forms.internal

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View

/**
 * 表单项背景闪烁动画，用于提示定位到的表单项
 */
internal class FormBackgroundAnimation {

    private var animator: ValueAnimator? = null

    fun start(view: View) {
        // Cancelling a running flash fires its end listener, which restores the background it
        // saved before this run saves it again.
        animator?.cancel()
        val background = view.background
        animator = ValueAnimator.ofArgb(Color.parseColor("#33FF5722"), Color.TRANSPARENT).apply {
            duration = 800
            // One repeat plays the fade twice, 1600 ms in all.
            repeatCount = 1
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    view.background = background
                }
            })
            start()
        }
    }
}
