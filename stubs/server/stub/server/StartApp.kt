// Starts the app the way README.md says: the stand-in backend of stubs/ on this machine, then the
// manifest's launcher activity under Robolectric (the host here), printing each screen it reaches.
// With an account and a password as arguments it also logs in on the login screen.
package stub.server

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // A system property, since Robolectric loads the launcher in a class loader of its own.
        System.setProperty("fc.start.login", args.joinToString(" "))
        val server = StubServer()
        val url = server.start()
        System.setProperty("fc.api.base", url)
        println("Stand-in backend at $url")
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { println(it.trace) }
        server.shutdown()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = start(intent)
        var shown = 0
        // Follows the screens the app starts by itself (splash -> login or home).
        while (shown++ < 5) {
            val next = waitForNext(activity) ?: break
            activity = start(next)
        }
        val login = System.getProperty("fc.start.login", "").split(" ").filter { it.isNotEmpty() }
        if (login.size == 2 && activity.javaClass.simpleName == "LoginActivity") {
            val inputs = editTexts(activity.window.decorView)
            inputs[0].setText(login[0])
            inputs[1].setText(login[1])
            activity.findViewById<View>(activity.resources.getIdentifier("tv_login", "id", activity.packageName)).performClick()
            val next = waitForNext(activity)
            println("toast: ${ShadowToast.getTextOfLatestToast()}")
            if (next != null) activity = start(next)
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle(1500)
        println("screen: ${activity.javaClass.simpleName}")
        println("texts:  ${texts(activity.window.decorView).joinToString(" | ")}")
        return activity
    }

    private fun waitForNext(activity: Activity): Intent? {
        repeat(100) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            idle(100)
        }
        return null
    }

    private fun idle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
