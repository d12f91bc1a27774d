/*
 * Base activity that fixes the setup order for subclasses: set the content view, register with
 * ActivityManagerUtils, then run initView and createObserver. It registers with the default
 * EventBus in onStart, and in onDestroy it unregisters and leaves ActivityManagerUtils.
 * handleMessage is the main-thread subscriber for subclasses to override. getResources rescales
 * display density so layouts size against a fixed design width or height.
 */
package com.fc.helper.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fc.helper.data.model.BaseMessageEvent
import com.fc.helper.utils.ActivityManagerUtils
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initDataBind runs first so BaseDbActivity can inflate its binding; layoutId is used only
        // when it returns null.
        val view = initDataBind()
        if (view != null) {
            setContentView(view)
        } else {
            setContentView(layoutId())
        }
        ActivityManagerUtils.addActivity(this)
        init(savedInstanceState)
    }

    private fun init(savedInstanceState: Bundle?) = run {
        initView(savedInstanceState)
        createObserver()
    }

    /**
     * 初始化 view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 获取布局ID
     */
    abstract fun layoutId(): Int

    /**
     * 初始化 DataBing
     */
    open fun initDataBind(): View? {

        return null
    }

    /**
     * 创建观察者
     */
    abstract fun createObserver()

    open fun showLoading(message: String = "请求网络中...") {

    }

    open fun dismissLoading() {

    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so this check keeps EventBus from
        // throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManagerUtils.removeActivity(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 按屏幕方向与尺寸重新计算 density
     */
    override fun getResources(): Resources {
        // The shared DisplayMetrics object is changed in place on every call; each read sets it
        // again from the system's own density, which no call changes.
        val resources = super.getResources()
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val fontScale: Float = resources.configuration.fontScale
        val isPad = (resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // Example: a portrait phone 1080 pixels wide gets density 1080 / 276 ≈ 3.91. A landscape
        // tablet 2560 pixels on its long side gets 2560 / 368 ≈ 6.96.
        val targetDensity = if (isPortrait) {
            // 竖屏
            val screenWidth = min(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            screenWidth / 276f
        } else {
            if (isPad) {
                //pad
                val screenHeight = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
                screenHeight / 368f
            } else {
                //横屏手机
                val screenHeight = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
                screenHeight / 589f
            }
        }

        // Scaled density is the system density divided by four, times the target: a system density
        // of 2.75 with a target of 3.91 gives about 2.69.
        val targetScaleDensity = Resources.getSystem().displayMetrics.density / 4 * targetDensity
        val displayMetrics: DisplayMetrics = resources.displayMetrics

        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetScaleDensity
        // densityDpi uses the 160-dpi baseline, so a density of 3.91 becomes 625.
        displayMetrics.densityDpi = (160 * targetDensity).toInt()

        return resources
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun handleMessage(message: BaseMessageEvent<*>) {
    }
}
