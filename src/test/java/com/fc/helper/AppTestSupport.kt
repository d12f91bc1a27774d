package com.fc.helper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.location.LocationManager
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.data.model.LocalUserInfo
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.LOCAL_USER_INFO
import com.fc.helper.utils.LocationUtils
import com.fc.helper.utils.MMKVUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer

/**
 * Base of the app's tests: the stand-in backend runs on this machine for each test class and the
 * app (App, its manifest and Hilt component) reaches it through ApiURL.
 */
abstract class AppTestSupport {

    /**
     * One server per test class. Its URL reaches the app through the fc.api.base system property.
     */
    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer()
            System.setProperty("fc.api.base", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.shutdown()
        }
    }

    /** blankj's global click debounce is static: a test ending inside its window would swallow the next test's first click. */
    @Before
    fun resetClickDebounce() {
        // The field is static, so it is set with a null receiver.
        ClickUtils.OnDebouncingClickListener::class.java.getDeclaredField("mEnabled")
            .apply { isAccessible = true }.set(null, true)
    }

    /** Runs the main looper, advancing its clock, while background calls complete. */
    fun idle(millis: Long = 200) {
        // Steps of 20 ms: the default 200 ms gives 10 steps, with at least one step even below 20
        // ms. The 5 ms real sleep lets background threads run between steps.
        repeat((millis / 20).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        // A wall-clock deadline, because idle advances the looper's own clock.
        val end = System.currentTimeMillis() + timeoutMillis
        // A call can complete inside the click that made it (a fast server, a busy machine): what
        // it posted to the main thread (a stored token, say) runs before the first check.
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition()) {
            // Fails with this message once the deadline has passed.
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            idle(40)
        }
    }

    protected val controllers = mutableListOf<ActivityController<*>>()

    /**
     * The app's objects outlive a test: screens left alive would answer their calls, run their
     * delayed work (a redirect to login, a toast) and stay in ActivityManagerUtils' list in the
     * next test. Each screen the test started is destroyed, which cancels its scopes.
     */
    @After
    fun closeScreens() {
        // Newest screen first. runCatching covers screens that are already finished or destroyed.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        // Also finishes screens the app opened itself, which are not in controllers.
        ActivityManagerUtils.finishAllActivity()
        idle()
    }

    /** Starts [cls] up to resumed; it is destroyed after the test. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().also { idle() }

    /**
     * Returns the activity itself, which is still destroyed after the test.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = start(cls, intent).get()

    /** LocationUtils keeps the LocationManager of the process's first App: fixes go through it. */
    fun locationManager(): LocationManager =
        (LocationUtils::class.java.getDeclaredField("locationManager\$delegate")
            .apply { isAccessible = true }.get(LocationUtils) as Lazy<*>).value as LocationManager

    /** The next activity [activity] starts, waited for. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        // Each check pops the next started intent, so it is kept as soon as one appears.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** On the home screen [main], the task tab's tile [tile] tapped: the screen it starts. */
    fun <T : Activity> fromTaskTab(main: MainActivity, tile: Int, cls: Class<T>): T {
        // The tile sits in the task tab, so that tab is selected first.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.taskFragment
        idle()
        main.findViewById<View>(tile).performClick()
        return launch(cls, nextStarted(main))
    }

    /** Stores a session the server accepts, as a login would. */
    fun loggedIn(account: String = "admin"): LocalUserInfo {
        // Throws if the server has no user with that name.
        val user = server.users.first { it.username == account }
        // No login request is made: registering the token with the server is enough for it to
        // accept the session.
        val token = "test-token-$account"
        server.tokens[token] = user
        val info = LocalUserInfo().apply {
            mToken = token
            mUId = user.uid
            mTeamId = user.teamId
            mUserName = user.username
            mRealName = user.realName
        }
        // Stored under the key and in the JSON shape the app reads its session from.
        MMKVUtil.encode(LOCAL_USER_INFO, GsonUtils.toJson(info, LocalUserInfo::class.java))
        return info
    }

    fun texts(view: View): List<String> = when {
        // Hidden subtrees give nothing. Texts come depth-first in child order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
