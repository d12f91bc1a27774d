/*
 * Builds a title bar entirely in code: a left TextView with a back-arrow drawable, a bold title
 * centered in the bar, and a right TextView. init places all three children with one ConstraintSet
 * and applies it once. The public setters then restyle or relabel a child, and size changes go
 * through a fresh clone of the current constraints. Clicking the left view finishes the hosting
 * Activity until setTvLeftOnClickListener replaces that behavior. All setters need the children,
 * which are created only outside edit mode.
 */
package com.fc.helper.weight

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.fc.helper.R
import com.fc.helper.utils.dp2px
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.expandClickRegion

/**
 * Each of the three constructors calls init, so the children exist whichever constructor the
 * inflater or caller uses.
 */
class TitleBarView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * These fields are assigned only in init, so any access in edit mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvLeft: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvRight: TextView

    private fun init() {

        // In the layout preview no children are created.
        if (isInEditMode) return

        // Cloning first puts the constraints of any children already in the layout into the set
        // that is applied at the end.
        val set = ConstraintSet().apply { clone(this@TitleBarView) }

        mTvLeft = TextView(context)
        // ConstraintSet keys its constraints by view id, so each child needs a unique id before it
        // is constrained.
        mTvLeft.id = View.generateViewId()
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_back_arrow)
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
        // its minimum size. A missing drawable stays null and no icon is shown.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mTvLeft.setCompoundDrawables(drawable, null, null, null)
        addView(mTvLeft)
        set.constrainWidth(mTvLeft.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(mTvLeft.id, ConstraintSet.WRAP_CONTENT)
        set.connect(mTvLeft.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(mTvLeft.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(mTvLeft.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // dp2px converts 10 dp to pixels, and the result is truncated to an Int for the margin.
        set.setMargin(mTvLeft.id, ConstraintSet.START, dp2px(10f).toInt())

        mTvTitle = TextView(context)
        mTvTitle.id = View.generateViewId()
        // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_050502))
        mTvTitle.typeface = Typeface.DEFAULT_BOLD
        addView(mTvTitle)
        set.constrainWidth(mTvTitle.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(mTvTitle.id, ConstraintSet.WRAP_CONTENT)
        // Tying start and end to the parent, and top and bottom to the parent, centers the title
        // in both directions.
        set.connect(mTvTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(mTvTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(mTvTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(mTvTitle.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        mTvRight = TextView(context)
        mTvRight.id = View.generateViewId()
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_10))
        addView(mTvRight)
        set.constrainWidth(mTvRight.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(mTvRight.id, ConstraintSet.WRAP_CONTENT)
        set.connect(mTvRight.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(mTvRight.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(mTvRight.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.setMargin(mTvRight.id, ConstraintSet.END, dp2px(10f).toInt())


        // Applied only after all three addView calls, because applyTo matches constraints to
        // children by id.
        set.applyTo(this@TitleBarView)

        this@TitleBarView.setBackgroundResource(R.drawable.view_layer_bg_3)

        // Widens the tappable area by 20 dp without changing the layout size.
        mTvLeft.expandClickRegion(dp2px(20F).toInt())
        mTvLeft.addClickStretchEffect()
        // Back button closes the hosting activity, if any
        mTvLeft.setOnClickListener {
            ((context as? Activity) ?: return@setOnClickListener).finish()
        }
    }

    /**
     * Cloning the current state keeps every other constraint and changes only this view's width
     * and height. The values are ConstraintSet sizes such as WRAP_CONTENT or a pixel count.
     */
    private fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        ConstraintSet().apply { clone(this@TitleBarView) }.apply {
            constrainWidth(view.id, width)
            constrainHeight(view.id, height)
        }.applyTo(this@TitleBarView)
    }

    fun setTvLeftWidthAndHeight(width: Int, height: Int) = setViewWidthAndHeight(mTvLeft, width, height)
    fun setTvLeftBackgroundResource(resId: Int) = mTvLeft.setBackgroundResource(resId)
    /**
     * size is in pixels, for example a value from resources.getDimension.
     */
    fun setTvLeftTextSize(size: Float) = mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    /**
     * resId must be a color resource, which is resolved to a color int here.
     */
    fun setTvLeftTextColor(resId: Int) = mTvLeft.setTextColor(ContextCompat.getColor(context, resId))
    fun setTvLeftTextStyle(isBold: Boolean) = if (isBold) mTvLeft.setTypeface(Typeface.DEFAULT_BOLD) else mTvLeft.setTypeface(Typeface.DEFAULT)
    fun setTvLeftText(resId: Int) { mTvLeft.setText(resId) }
    fun setTvLeftText(text: String) { mTvLeft.text = text }
    /**
     * Replaces the default listener from init, so the Activity is no longer finished unless the
     * listener does it.
     */
    fun setTvLeftOnClickListener(listener: () -> Unit) {
        mTvLeft.addClickStretchEffect()
        mTvLeft.setOnClickListener { listener() }
    }

    fun setTvTitleWidthAndHeight(width: Int, height: Int) = setViewWidthAndHeight(mTvTitle, width, height)
    fun setTvTitleTextSize(size: Float) = mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    fun setTvTitleTextColor(resId: Int) = mTvTitle.setTextColor(ContextCompat.getColor(context, resId))
    fun setTvTitleTextStyle(isBold: Boolean) = if (isBold) mTvTitle.setTypeface(Typeface.DEFAULT_BOLD) else mTvTitle.setTypeface(Typeface.DEFAULT)
    fun setTvTitleText(resId: Int) { mTvTitle.setText(resId) }
    fun setTvTitleText(text: String) { mTvTitle.text = text }

    fun setTvRightWidthAndHeight(width: Int, height: Int) = setViewWidthAndHeight(mTvRight, width, height)
    fun setTvRightBackgroundResource(resId: Int) = mTvRight.setBackgroundResource(resId)
    fun setTvRightTextSize(size: Float) = mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    fun setTvRightTextColor(resId: Int) = mTvRight.setTextColor(ContextCompat.getColor(context, resId))
    fun setTvRightTextStyle(isBold: Boolean) = if (isBold) mTvRight.setTypeface(Typeface.DEFAULT_BOLD) else mTvRight.setTypeface(Typeface.DEFAULT)
    fun setTvRightText(resId: Int) { mTvRight.setText(resId) }
    fun setTvRightText(text: String) { mTvRight.text = text }
    /**
     * The right view has no click listener until this is called.
     */
    fun setTvRightOnClickListener(listener: () -> Unit) {
        mTvRight.addClickStretchEffect()
        mTvRight.setOnClickListener { listener() }
    }


}
