package com.fc.helper.h5

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.h5.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest : AppTestSupport() {

    private fun intentFor(url: String) =
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url)

    @Test
    fun loadsTheGivenPageAndBackWalksItsHistoryFirst() {
        // The exact URL, query included, is expected to be loaded unchanged.
        val url = "${server.baseUrl}shareMap?type=2d&camera=&scene="
        val activity = launch(WebViewActivity::class.java, intentFor(url))
        val web = activity.findViewById<WebView>(R.id.wv_web)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(texts(activity.window.decorView).contains("视角查看"))

        // With history to go back to, back must step through the page history rather than close
        // the screen.
        shadowOf(web).setCanGoBack(true)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyUrlClosesTheScreen() {
        // Nothing is loaded for an empty URL; the activity finishes while starting.
        val activity = launch(WebViewActivity::class.java, intentFor(""))
        assertTrue(activity.isFinishing)
    }
}
