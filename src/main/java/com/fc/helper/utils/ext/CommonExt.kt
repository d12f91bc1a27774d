/*
 * General Android extension helpers for null and empty handling, touch behaviour, clipboard
 * copying, checks on running tasks and services, going to the home screen, locking screen
 * orientation, network checks and creating an IO coroutine scope. Each helper stands alone and
 * shares no state; most look up a system service from the receiving Context at call time.
 */
package com.fc.helper.utils.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.animation.BounceInterpolator
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 非空（空）处理
 */
inline fun <T : Any> T?.notNull(notNullAction: (T) -> Unit, nullAction: () -> Unit = {}) {
    // Runs exactly one branch: the non-null action gets the smart-cast value, otherwise the null
    // action runs, which does nothing by default.
    if (this != null) {
        notNullAction(this)
    } else {
        nullAction()
    }
}

/**
 * Null and empty both count as missing, so "" with default "-" passes "-" to the action; the
 * action is always called once.
 */
fun String?.check(default: String, notNullAction: (String) -> Unit) {
    if (this != null && this.isNotEmpty()) {
        notNullAction(this)
    } else {
        notNullAction(default)
    }
}

/**
 * 移除默认长按事件
 */
fun BottomNavigationView.removeDefaultLongClickListener() {
    (getChildAt(0) as BottomNavigationMenuView).apply {
        (0 until this.childCount).forEach { index ->
            (getChildAt(index) as BottomNavigationItemView).apply {
                // Returning true consumes the long press, so the item's default long-press
                // handling never runs. The casts above throw ClassCastException if the first child
                // is not the menu view.
                this.setOnLongClickListener {
                    return@setOnLongClickListener true
                }
            }
        }
    }
}

/**
 * 增加View的点击区域
 */
fun View.expandClickRegion(expandValue: Int) {
    (this.parent as View).apply {
        // 使用post方法确保在UI线程中执行代码
        post {
            // Posting to the parent defers this until after layout, so the hit rect holds real
            // bounds; e.g. a view at (10,10,50,50) expanded by 20 becomes (-10,-10,70,70).
            val rect = Rect()
            this@expandClickRegion.getHitRect(rect)
            // 增大矩形的宽度和高度
            rect.run {
                top -= expandValue
                bottom += expandValue
                left -= expandValue
                right += expandValue
            }
            val touchDelegate = TouchDelegate(rect, this@expandClickRegion)
            // A parent holds one touch delegate, so expanding a second child of the same parent
            // replaces the first one's delegate.
            this.touchDelegate = touchDelegate
        }
    }
}

/**
 * View的点击效果
 */
fun View.addClickStretchEffect() {
    // Starts a 30 ms shrink to 0.8 on press and restores the scale on release or cancel.
    setOnTouchListener { _, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 缩小View的大小
                this.animate().scaleX(0.8f).scaleY(0.8f).run {
                    duration = 30
                    interpolator = BounceInterpolator()
                    start()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 还原View的大小
                this.animate().run {
                    // The running shrink is cancelled first, so the two animations do not fight
                    // over the scale.
                    cancel()
                    scaleX(1f).scaleY(1f)
                    duration = 30
                    interpolator = BounceInterpolator()
                    start()
                }
            }
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        false
    }
}

/**
 * 复制文本到剪切板
 */
fun Context.copyTextToClipboard(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
        val clipdata = ClipData.newPlainText("text", text)
        setPrimaryClip(clipdata)
    }
}

/**
 * 应用是否在运行
 */
fun Context.isAppRunning() = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
    // Returns true as soon as any task's base activity belongs to this app's package; no tasks, or
    // a null list, give false.
    getRunningTasks(Int.MAX_VALUE)?.let {
        if (it.isNotEmpty()) {
            it.forEach { info->
                val baseActivity = info.baseActivity!!
                if (baseActivity.packageName == packageName){
                    return@run true
                }
            }
        }
    }
    false
}

/**
 * 判断服务是否在运行
 */
fun Context.isServiceRunning(allServiceName: String): Boolean {
    var isRunning = false
    val activityManager = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
    val serviceList = activityManager.getRunningServices(Int.MAX_VALUE)
    if (!(serviceList.size > 0)) {
        return false
    }
    for (i in serviceList.indices) {
        // Matches the fully qualified class name, so the caller must pass the full name, not the
        // simple name.
        if (serviceList[i].service.className == allServiceName) {
            isRunning = true
            break
        }
    }
    return isRunning
}

/**
 * 回到桌面
 */
fun Context.turnToLauncher() {
    try {
        // First tries an explicit launcher component; if starting it throws, the catch falls back
        // to the generic HOME category.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.putExtra("GOHOME", "GOHOME")
        // NEW_TASK is required because the receiver may be a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.setClassName("com.android.launcher", "com.android.launcher.HomeScreen")
        startActivity(intent)
    } catch (e: Exception) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }
}

/**
 * 屏幕旋转
 *
 * @param isVertical 是否垂直，默认true
 */
fun Activity.lockScreenOrientation(isVertical: Boolean = true) {
    val targetOrientation = if (isVertical) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
    // Only assigns when the requested orientation differs, so calling again with the same value
    // changes nothing.
    if (requestedOrientation != targetOrientation) {
        // 锁定屏幕方向
        requestedOrientation = targetOrientation
    }
}

/**
 * 判断网络是否可用
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    // Only checks that an active network reports connected, not that the internet can be reached.
    return activeNetwork != null && activeNetwork.isConnected
}

// 复制文本到剪贴板
fun Context.copyToClipboard(text: String, label: String = "复制内容") {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
        // Unlike copyTextToClipboard, the clip label can be chosen here.
        setPrimaryClip(ClipData.newPlainText(label, text))
    }
}

/**
 * 创建一个IO作用域的CoroutineScope实例
 * @return CoroutineScope
 */
fun IoScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)
