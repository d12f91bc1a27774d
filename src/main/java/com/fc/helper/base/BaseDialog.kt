/*
 * Dialog base that applies a frameless DialogTheme in onCreate, inflates layoutId in onCreateView,
 * and calls initView then createObserver once the view exists. Each onStart sizes the window to
 * wrap its content. The enter animation is set only until the first onStop sets mIsReStart; after
 * that, onStart passes 0, so a dialog coming back from the background does not animate again.
 */
package com.fc.helper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fc.helper.R

abstract class BaseDialog : DialogFragment(), View.OnClickListener {


    //是否执行过onStop了
    protected var mIsReStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStyle()
    }

    override fun onStart() {
        super.onStart()
        if (mIsReStart) {
            initWindow(0)
        } else {
            initWindow(R.style.DialogAnimation1)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId(), container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        createObserver()
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    abstract fun layoutId(): Int


    open fun createObserver() {}


    open fun initView() {}


    /**
     * 设置样式
     */
    protected open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
    }


    /**
     * 设置dialog的宽高和动画
     */
    protected open fun initWindow(animation: Int = R.style.DialogAnimation1) {
        val dialog = dialog!!
        val window = dialog.window
        val windowParams = window!!.attributes
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes.windowAnimations = animation
        window.attributes = windowParams
    }


    override fun onStop() {
        // Set before super.onStop so that the next onStart passes 0 and skips the enter animation.
        mIsReStart = true
        super.onStop()
    }


    override fun onClick(view: View?) {}
}
