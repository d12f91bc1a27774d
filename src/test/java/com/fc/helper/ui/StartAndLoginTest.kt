package com.fc.helper.ui

import android.widget.EditText
import android.widget.TextView
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.login.LoginActivity
import com.fc.helper.ui.splash.SplashActivity
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.SignUtil
import com.fc.helper.utils.getLocalUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest : AppTestSupport() {

    @Test
    fun splashRoutesToLoginWhenNoOneIsLoggedIn() {
        val splash = launch(SplashActivity::class.java)
        // component!! fails the test if the splash started an implicit intent instead of naming an
        // activity.
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashRoutesHomeWhenTheStoredTokenIsAccepted() {
        loggedIn()
        val splash = launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
        // The profile is refreshed from the server on the way.
        waitUntil { getLocalUserInfo().mRoleName == "管理员" }
    }

    @Test
    fun profileRequestIsSignedOverTheFieldsItSends() {
        var sent: String? = null
        // Records the raw body the app posted and answers with the logged-in user's profile.
        server.route("POST", "user/info") { sent = it.body.toString(); server.ok(it.user!!.profile()) }
        loggedIn()
        nextStarted(launch(SplashActivity::class.java))
        waitUntil { sent != null }
        // The sign the app would compute over the fields as sent, the sign itself left out.
        val received = GsonUtils.fromJson(sent!!, RUserInfo::class.java)!!
        val sign = received.mSign
        // Cleared before recomputing: the expected sign covers every field sent except itself, so
        // a field changed after signing fails here.
        received.mSign = ""
        assertEquals("passwd", received.mType)
        assertEquals(SignUtil.createSign(received, RUserInfo::class.java), sign)
    }

    /** 1080 x 1920 px at density 3: the design width of 276 gives density 1080 / 276. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun loginTextsKeepTheScaleOfTheDesignWidth() {
        val login = launch(LoginActivity::class.java)
        // 3/4 × (1080 / 276) ≈ 2.935, so a size of 16 gives about 46.96 px, checked within 0.5 px.
        val scaled = 3f / 4 * (1080 / 276f)
        assertEquals(16 * scaled, login.findViewById<TextView>(R.id.tv_login).textSize, 0.5f)
    }

    @Test
    fun splashRoutesToLoginWhenTheServerRefusesTheToken() {
        loggedIn()
        // With no accepted tokens on the fake server, the stored token is refused.
        server.tokens.clear()
        val splash = launch(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun loginChecksItsFieldsAndTheServerAnswer() {
        val login = launch(LoginActivity::class.java)
        val account = login.findViewById<EditText>(R.id.et_username)
        val password = login.findViewById<EditText>(R.id.et_password)
        val submit = login.findViewById<android.view.View>(R.id.tv_login)

        submit.performClick()
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast())

        account.setText("admin")
        submit.performClick()
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast())

        password.setText("wrong")
        submit.performClick()
        // The refusal arrives asynchronously; an empty stored token then shows that nothing was
        // saved.
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertEquals("", getLocalUserInfo().mToken)

        password.setText("123456")
        submit.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        val stored = getLocalUserInfo()
        assertEquals("张伟", stored.mRealName)
        assertEquals(7, stored.mTeamId)
        assertEquals("管理员", stored.mRoleName)
        assertTrue(stored.isLoginSuccess())
    }

    @Test
    fun backOnLoginClosesTheApp() {
        val login = launch(LoginActivity::class.java)
        login.onBackPressedDispatcher.onBackPressed()
        assertTrue(login.isFinishing)
    }
}
