/*
 * Sets up process-wide services at startup: stores the instance in the companion field for global
 * access, then initializes MMKV and Toaster. It also plants a Timber tree that forwards messages
 * to FakeCrashLibrary, and starts CrashUtils in the app's external files directory.
 */
package com.fc.helper

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.CrashUtils
import com.fc.helper.utils.ext.FakeCrashLibrary
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App() {

    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Initialize MMKV
        MMKV.initialize(this)
        // 注册全局吐司管理器
        Toaster.init(this);
        // 初始化日志
        Timber.plant(CrashReportingTree())

        val crashDir = getExternalFilesDir(null)
        // getExternalFilesDir returns null when shared storage is unavailable, so CrashUtils may
        // receive a null path.
        CrashUtils.init(crashDir?.absolutePath)
    }

    /** A tree which logs important information for crash reporting.  */
    private class CrashReportingTree : timber.log.Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Verbose and debug messages are dropped. Throwables are forwarded only for error or
            // warn priority.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }
            FakeCrashLibrary.log(priority, tag, message)

            if (t != null) {
                if (priority == Log.ERROR) {
                    FakeCrashLibrary.logError(t)
                } else if (priority == Log.WARN) {
                    FakeCrashLibrary.logWarning(t)
                }
            }
        }
    }
}
