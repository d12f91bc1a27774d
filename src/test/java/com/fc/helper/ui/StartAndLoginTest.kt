package com.fc.helper.ui

import android.widget.EditText
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.login.LoginActivity
import com.fc.helper.ui.splash.SplashActivity
import com.fc.helper.utils.getLocalUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest : AppTestSupport() {

    @Test
    fun splashRoutesToLoginWhenNoOneIsLoggedIn() {
        val splash = launch(SplashActivity::class.java)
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
    fun splashRoutesToLoginWhenTheServerRefusesTheToken() {
        loggedIn()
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
