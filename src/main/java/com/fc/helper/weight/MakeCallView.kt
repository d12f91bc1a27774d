/*
 * A frame view that inflates its call layout into itself and switches three icons between two
 * states: the access and answer icons, or the denial icon alone. Each click handler runs the
 * caller's callback first, then hides the whole view or flips the icon state.
 */
package com.fc.helper.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fc.helper.databinding.LayoutCustomMakeCallViewBinding

/**
 * 呼入 离开 接听
 */
class MakeCallView : FrameLayout {
    private lateinit var mBinding: LayoutCustomMakeCallViewBinding
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing this view with attachToRoot true adds the layout as this frame's child. The
        // shorter constructors delegate here, so mBinding is set before any method runs.
        mBinding = LayoutCustomMakeCallViewBinding.inflate(LayoutInflater.from(context),this,true)
    }

    /**
     * @param connect  true=正在呼入离开
     */
    fun trigger(connect:Boolean = true){
        mBinding.ivAccess.visibility = if (connect) GONE else VISIBLE
        mBinding.ivAnswer.visibility = if (connect) GONE else VISIBLE
        mBinding.ivAccessDenial.visibility = if (connect) VISIBLE else GONE
    }

    fun setCallClickListener(
        access:()->Unit,
        answer:()->Unit,
        denial:()->Unit) {
        mBinding.ivAccess.setOnClickListener {
            access()
            this@MakeCallView.visibility = GONE
        }
        mBinding.ivAnswer.setOnClickListener {
            answer()
            // The default argument true leaves only the denial icon showing once a call is
            // answered.
            trigger()
        }
        mBinding.ivAccessDenial.setOnClickListener {
            denial()
            this@MakeCallView.visibility = GONE
            // Restores the access and answer icons while the view is hidden, so the next time it
            // is shown it starts in that state.
            trigger(false)
        }
    }
}
