/*
 * Keeps a process-wide list of activities that callers register and unregister, so they can all be
 * finished at once. turnToLogin opens LoginActivity only while the list is non-empty and holds no
 * LoginActivity instance.
 */
package com.fc.helper.utils

import android.app.Activity
import com.fc.helper.App
import com.fc.helper.ui.login.LoginActivity
import java.util.ArrayList

object ActivityManagerUtils {

    private val activityList by lazy { ArrayList<Activity?>() }

    fun addActivity(activity: Activity?) {
        activity ?: return
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        activity ?: return
        activityList.remove(activity)
    }

    fun finishAllActivity() {
        activityList.forEach { it?.finish() }
        activityList.clear()
    }

    @Synchronized
    fun turnToLogin() {
        if (activityList.isEmpty()) return
        activityList.find { it?.javaClass == LoginActivity::class.java }
            ?: LoginActivity.start(App.instance)
    }

}
