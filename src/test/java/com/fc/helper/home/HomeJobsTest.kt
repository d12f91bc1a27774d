package com.fc.helper.home

import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fc.helper.App
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.account.AccountActivity
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.home.personalcenter.PersonalCenterFragment
import com.fc.helper.ui.home.task.TaskFragment
import com.fc.helper.ui.home.update.AppUpdateDialog
import com.fc.helper.ui.login.LoginActivity
import com.fc.helper.ui.splash.SplashActivity
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.getLocalUserInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTestSupport() {

    @Before
    fun sameVersion() {
        // The server version matches the installed one (shown as V2.1.0), so no update is offered
        // unless a test raises it.
        server.appVersion = "2.1.0"
    }

    /** Selects the tab [item] and answers the view of its fragment. */
    private fun tab(main: MainActivity, item: Int, cls: Class<*>): View {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        idle()
        // Tab fragments are found by a tag equal to their class name.
        return main.supportFragmentManager.findFragmentByTag(cls.name)!!.requireView()
    }

    private fun personal(main: MainActivity) = tab(main, R.id.personalCenterFragment, PersonalCenterFragment::class.java)

    private fun confirmLogout(main: MainActivity) {
        personal(main).findViewById<View>(R.id.tv_switch_account).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(dialog.window!!.decorView).contains("确定退出登录？"))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    private fun updateDialog(main: MainActivity): AppUpdateDialog? =
        main.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().firstOrNull()

    @Test
    fun personalCenterShowsTheUserAndOpensTheAccount() {
        loggedIn()
        // From the start: the splash refreshes the stored profile and opens the home screen.
        val home = nextStarted(launch(SplashActivity::class.java))
        waitUntil { getLocalUserInfo().mRoleName == "管理员" }
        val main = launch(MainActivity::class.java, home)
        assertTrue(texts(personal(main)).containsAll(listOf("admin", "V2.1.0")))

        personal(main).findViewById<View>(R.id.fl_account).performClick()
        val account = launch(AccountActivity::class.java, nextStarted(main))
        assertTrue(texts(account.window.decorView).containsAll(listOf("张伟", "admin", "管理员", "13800000001")))
        account.findViewById<View>(R.id.iv_account_back).performClick()
        assertTrue(account.isFinishing)
    }

    @Test
    fun logoutClearsTheTokenClosesTheSocketAndShowsLogin() {
        val before = server.sockets.size
        val token = loggedIn().mToken
        val main = launch(MainActivity::class.java)
        // Opening the home screen adds one socket; logout must take the count back to the earlier
        // level.
        waitUntil { server.sockets.size == before + 1 }

        confirmLogout(main)
        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
        // Logout leaves an empty token stored rather than removing the profile.
        assertEquals("", getLocalUserInfo().mToken)
        assertFalse(server.tokens.containsKey(token))
        assertTrue(main.isFinishing)
        waitUntil { server.sockets.size <= before }
    }

    @Test
    fun failingLogoutShowsTheServerMessage() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        // Dropping every token makes the logout call fail, so the screen stays open and shows the
        // server's message.
        server.tokens.clear()
        confirmLogout(main)
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        assertFalse(main.isFinishing)
    }

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        server.appVersion = "2.2.0"
        loggedIn()
        val main = launch(MainActivity::class.java)
        // The check on start offers it; 暂不更新 closes the dialog.
        waitUntil { updateDialog(main)?.dialog?.isShowing == true }
        val dialog = updateDialog(main)!!
        assertEquals("发现新版本V2.2.0", dialog.mBinding.tvVersion.text.toString())
        assertEquals("修复已知问题", dialog.mBinding.tvDesc.text.toString())
        dialog.mBinding.tvNoUpdate.performClick()
        idle()
        assertEquals(null, updateDialog(main))

        // 软件更新 offers it again; 立即更新 downloads the file and asks to install it.
        personal(main).findViewById<View>(R.id.fl_software_update).performClick()
        waitUntil { updateDialog(main)?.dialog?.isShowing == true }
        updateDialog(main)!!.mBinding.tvNowUpdate.performClick()
        var install: Intent? = null
        // The started install intent is captured as soon as it appears, since reading it takes it
        // off the queue.
        waitUntil { shadowOf(App.instance).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is passed through the app's FileProvider authority, not as a file URI.
        assertEquals("com.fc.helper.provider", install!!.data!!.authority)
        val apk = File(App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk")
        // The file on disk must have the full 4096 bytes the server sends.
        assertEquals(4096L, apk.length())

        val notifications = App.instance.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("app_channel_ID"))
        assertEquals("新版本更新V2.2.0",
            shadowOf(notifications).allNotifications.single().extras.getString("android.title"))
    }

    @Test
    fun downloadAnsweredWithAnErrorIsReportedAndNotInstalled() {
        // route returns a function that restores the previous handler; the finally block calls it
        // so other tests get the real download.
        val restore = server.route("GET", "download/app.apk", needsToken = false) { server.fail(404, "文件不存在").setResponseCode(404) }
        try {
            server.appVersion = "2.2.0"
            loggedIn()
            val main = launch(MainActivity::class.java)
            waitUntil { updateDialog(main)?.dialog?.isShowing == true }
            updateDialog(main)!!.mBinding.tvNowUpdate.performClick()
            val notifications = shadowOf(App.instance.getSystemService(NotificationManager::class.java))
            waitUntil { notifications.allNotifications.singleOrNull()?.extras?.getString("android.text") == "下载失败，请重试." }
            // Extra time so that an install started late would still show up in the check below.
            idle(500)
            assertEquals(null, shadowOf(App.instance).nextStartedActivity)
            assertFalse(File(App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").exists())
        } finally {
            restore()
        }
    }

    @Test
    fun sameVersionIsReportedOnlyOnTheManualCheck() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        idle(500)
        assertEquals(null, updateDialog(main))
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        personal(main).findViewById<View>(R.id.fl_software_update).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前版本为最新版本" }
        assertEquals(null, updateDialog(main))
    }

    @Test
    fun versionsAboveTheInstalledOneNeedAnUpdate() {
        // Components compare as numbers, so 2.10.0 is above 2.1.0; missing parts count as zero, so
        // "2.1" equals the installed 2.1.0.
        listOf("2.2.0", "2.1.1", "3.0", "2.10.0").forEach { assertTrue(it, DeviceUtils.isNeedUpdate(it)) }
        listOf("2.1.0", "2.0.9", "1.9.9", "2.1", "2").forEach { assertFalse(it, DeviceUtils.isNeedUpdate(it)) }
    }

    @Test
    fun taskBadgeCountsPendingTasksAndRefreshes() {
        loggedIn("liuyang")
        // The controller is kept so the lifecycle can be driven through a restart below.
        val controller = start(MainActivity::class.java)
        val main = controller.get()
        val badge = tab(main, R.id.taskFragment, TaskFragment::class.java).findViewById<android.widget.TextView>(R.id.tv_task_pending_num)
        waitUntil { badge.visibility == View.VISIBLE && badge.text == "1" }

        // liuyang's one pending task is completed: showing the tab again hides the badge.
        val task = server.tasks.single { it.id == 6 }
        task.inspectionStatus = "4"
        // Switching away and back makes the task tab show again, which refreshes the badge.
        personal(main)
        tab(main, R.id.taskFragment, TaskFragment::class.java)
        waitUntil { badge.visibility == View.GONE }

        // Back to pending: returning to the home screen shows it again.
        task.inspectionStatus = "1"
        // Going through stop and restart brings the home screen back to the front, which refreshes
        // the count.
        controller.pause().stop().restart().resume()
        waitUntil { badge.visibility == View.VISIBLE && badge.text == "1" }
    }

    private fun glowOnTaskTab(): View {
        val before = server.sockets.size
        loggedIn()
        val main = launch(MainActivity::class.java)
        waitUntil { server.sockets.size == before + 1 }
        return tab(main, R.id.taskFragment, TaskFragment::class.java).findViewById(R.id.view_blink)
    }

    @Test
    fun trajectoryUpdateStartsAndStopsTheGlow() {
        val glow = glowOnTaskTab()
        assertEquals(View.GONE, glow.visibility)
        server.publish("""{"method":"trajectoryUpdate","data":[],"shouldBlink":true}""")
        waitUntil { glow.visibility == View.VISIBLE && glow.background != null }
        server.publish("""{"method":"trajectoryUpdate","data":[],"shouldBlink":false}""")
        waitUntil { glow.visibility == View.GONE }
    }

    @Test
    fun onlyTrajectoryUpdatesMoveTheGlowAndAMissingFlagStopsIt() {
        val glow = glowOnTaskTab()
        // Messages with other methods must leave the glow alone, even with shouldBlink true.
        server.publish("""{"method":"alarmUpdate","data":[],"shouldBlink":true}""")
        idle(600)
        assertEquals(View.GONE, glow.visibility)

        server.publish("""{"method":"trajectoryUpdate","data":[{"eqid":"EQ0001","uid":"1","lng":"116.39","lat":"39.90",""" +
            """"trace":[["116.39","39.90"]],"inWhiteList":false}],"shouldBlink":true}""")
        waitUntil { glow.visibility == View.VISIBLE }
        // A trajectory update without shouldBlink stops the glow just as false does.
        server.publish("""{"method":"trajectoryUpdate","data":[]}""")
        waitUntil { glow.visibility == View.GONE }
    }
}
