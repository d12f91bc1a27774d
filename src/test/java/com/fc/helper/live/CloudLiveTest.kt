package com.fc.helper.live

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.data.model.PushSettingInfo
import com.fc.helper.service.ScreenLiveService
import com.fc.helper.ui.cameralive.PushFlowActivity
import com.fc.helper.ui.cameralive.PushSettingDialog
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.screenlive.ScreenLiveActivity
import com.fc.helper.utils.DeviceUtils
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.RtmpIngest

@RunWith(RobolectricTestRunner::class)
class CloudLiveTest : AppTestSupport() {

    companion object {
        private lateinit var broker: Server
        private var brokerUrl = ""

        @BeforeClass
        @JvmStatic
        fun startBroker() {
            // Binding port 0 gets a free port from the OS; closing the socket releases it for the
            // broker.
            val port = ServerSocket(0).use { it.localPort }
            brokerUrl = "tcp://127.0.0.1:$port"
            broker = Server()
            broker.startServer(MemoryConfig(Properties().apply {
                setProperty("host", "127.0.0.1")
                setProperty("port", "$port")
                // Without a websocket port or persistence, the broker binds a single port and
                // keeps everything in memory.
                setProperty("websocket_port", "disabled")
                setProperty("persistence_enabled", "false")
            }))
            // Exposes the broker URL as fc.mqtt.url, so that the test's MQTT listener and the app
            // meet on this broker.
            System.setProperty("fc.mqtt.url", brokerUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBroker() = broker.stopServer()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val imei get() = DeviceUtils.getDeviceIMEI()

    @Before
    fun setUp() {
        loggedIn()
        // This clears stream state a previous test may leave. A capacity of 8 is the default; the
        // error test lowers it to 1.
        server.live.rtmp.apply { streams.clear(); maxStreams = 8 }
        server.live.pushUrls.clear()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, RECORD_AUDIO, CAMERA, READ_PHONE_STATE)
        // Fixes the IMEI for slot 0. The test reads it back through DeviceUtils for stream keys,
        // topics and server lookups.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei(0, "860000000000042")
        // paho's MqttAndroidClient binds to its MqttService: the real one, built by Robolectric.
        val intent = Intent().setClassName(app, MqttService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component,
            Robolectric.setupService(MqttService::class.java).onBind(intent))
    }

    /** Opens the push tab's [tile] on the home screen and launches the screen it starts. */
    private fun <T : Activity> open(tile: Int, cls: Class<T>): T {
        val main = launch(MainActivity::class.java)
        main.tap(tile)
        // The tiles and the screens' buttons share ClickUtils' global debounce (1.5 s).
        return launch(cls, nextStarted(main)).also { idle(1600) }
    }

    /** Answers the screen-capture request of [screen] as the user would: [ok] or refused. */
    private fun answerCapture(screen: Activity, ok: Boolean): ServiceController<ScreenLiveService> {
        var ask: ShadowActivity.IntentForResult? = null
        // Other activities may have been started first, so the wait is for the request carrying
        // ScreenLiveActivity.REQUEST_CODE.
        waitUntil { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.requestCode == ScreenLiveActivity.REQUEST_CODE }?.also { ask = it } != null }
        // The ScreenLiveService the screen starts and binds.
        val service = Robolectric.buildService(ScreenLiveService::class.java).create()
        val intent = Intent(app, ScreenLiveService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.get().onBind(intent))
        val data = Intent().putExtras(Bundle().apply {
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        })
        // A refused capture returns RESULT_CANCELED with no data, as the platform does.
        shadowOf(screen).receiveResult(ask!!.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, data.takeIf { ok })
        if (ok) {
            // Started before the bind's callback runs, as on a device.
            val started = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == ScreenLiveService::class.java.name && it.hasExtra("resultCode") }
            service.withIntent(started).startCommand(0, 1)
        }
        return service
    }

    private fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun screenPushOpensRtmpAndStops() {
        val screen = open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        val status = screen.findViewById<ImageView>(R.id.iv_live_status)
        val home = screen.findViewById<ImageView>(R.id.iv_back_launcher)
        screen.tap(R.id.rb_1080P)
        screen.tap(R.id.rb_encode_quality_highest)
        // This is the tip for 1080P at the highest quality.
        assertEquals("码率:12441Kbps,带宽:12.15Mb/s", screen.findViewById<TextView>(R.id.tv_encode_quality_tip).text.toString())

        // Refused capture: the server hears of it.
        status.performClick()
        answerCapture(screen, ok = false)
        waitUntil { server.live.notices.any { it.event == "otherCancelPush" && it.sn == imei } }

        // This is a real sleep past the 3 s limit on starts, 3100 ms against 3000 ms. Without it
        // the next tap gets the too-frequent toast.
        Thread.sleep(3100)
        status.performClick()
        answerCapture(screen, ok = true)
        val stream = "live/$imei"
        waitUntil { server.live.rtmp.streams[stream]?.publishing == true && home.isEnabled }
        assertEquals(R.drawable.ic_screen_live_stop, icon(status))

        // A second tap stops: the server is told, the service stops, the screen resets.
        status.performClick()
        waitUntil { server.live.notices.any { it.event == "screenLiveStop" } && server.live.rtmp.streams[stream]?.publishing == false }
        assertEquals(ScreenLiveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(home.isEnabled)
        assertEquals(R.drawable.ic_screen_live_start, icon(status))

        // Taps within 3 s of the last start are refused.
        status.performClick()
        assertEquals("操作过于频繁，请您稍后再试~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWhileTheRtmpOpenIsUnderwayLeavesNothingOpen() {
        // The push URL goes through a relay that holds the connection until the screen is left.
        val rtmp = server.live.rtmp
        // The relay accepts the app's RTMP connection but does not reach the ingest until the
        // latch opens, which keeps the open pending.
        val relay = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val accepted = CountDownLatch(1)
        val left = CountDownLatch(1)
        thread(isDaemon = true) {
            val app = relay.accept()
            accepted.countDown()
            left.await()
            val ingest = Socket("127.0.0.1", rtmp.start())
            thread(isDaemon = true) { runCatching { app.getInputStream().copyTo(ingest.getOutputStream()) }; ingest.close() }
            runCatching { ingest.getInputStream().copyTo(app.getOutputStream()) }
            app.close()
        }
        server.live.pushUrls[imei] = "rtmp://127.0.0.1:${relay.localPort}/live/$imei"
        // These are sender threads the app names RtmpSenderHandlerThread. Earlier tests' threads
        // are excluded through the baseline below.
        fun senders() = Thread.getAllStackTraces().keys.filter { it.name == "RtmpSenderHandlerThread" && it.isAlive }
        val before = senders()
        val screen = open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        screen.tap(R.id.iv_live_status)
        answerCapture(screen, ok = true)
        waitUntil { accepted.count == 0L }
        screen.onBackPressed()
        idle()
        // The relay now completes the open, after the screen is already gone.
        left.countDown()
        // The open completes after the user left: its connection is closed and no sender thread
        // is left running for it.
        waitUntil { rtmp.streams["live/$imei"]?.publishing == false }
        // No sender thread may outlive the screen that started it.
        assertEquals(emptyList<Thread>(), senders() - before)
        relay.close()
    }

    @Test
    fun cloudStartsScreenPushRemotely() {
        val screen = open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        waitUntil { server.sockets.isNotEmpty() }
        // The server's start request must report a positive result; the screen then asks for
        // capture just as it does after a tap.
        assertTrue(server.live.askToStartLive(imei) > 0)
        val service = answerCapture(screen, ok = true)
        waitUntil { server.live.rtmp.streams["live/$imei"]?.publishing == true }
        // The push ends with the service that holds it.
        service.destroy()
        waitUntil { server.live.rtmp.streams["live/$imei"]?.publishing == false }
    }

    @Test
    fun positionIsReportedOverMqttEverySecond() {
        val got = CopyOnWriteArrayList<String>()
        val listener = MqttClient(brokerUrl, "test_listener", MemoryPersistence()).apply {
            connect()
            subscribe("thing/product/$imei/osd") { _, m -> got.add(String(m.payload)) }
        }
        val screen = open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        // A fix is fed to both providers, so the report arrives whichever one the screen listens
        // on.
        for (p in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) {
            shadowOf(app.getSystemService(LocationManager::class.java))
                .simulateLocation(Location(p).apply { latitude = 39.909; longitude = 116.397 })
        }
        // At least two reports are needed, the last one carrying the simulated fix; the timeout is
        // raised to 15 s.
        waitUntil(15000) { got.size >= 2 && got.last().contains("39.909") }
        val data = JSONObject(got.last()).getJSONObject("data")
        assertEquals(1, data.getInt("uid"))
        assertEquals(116.397, data.getDouble("longitude"), 1e-9)
        assertEquals(imei, data.getString("sn"))

        // Leaving the screen stops the reports.
        screen.onBackPressed()
        // After a 1500 ms settle, a further 2500 ms spans more than two one-second intervals, yet
        // no report may arrive.
        idle(1500)
        val count = got.size
        idle(2500)
        assertEquals(count, got.size)
        listener.disconnect()
    }

    @Test
    fun titleBackWhileNotPushingStopsLocation() {
        open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        val listeners = locations.locationUpdateListeners.size
        // A rotation leaves the new screen's listener alone.
        val screen = controllers.last().recreate().get() as Activity
        assertEquals(listeners, locations.locationUpdateListeners.size)
        // The first child of the title bar is its back button.
        screen.findViewById<ViewGroup>(R.id.tbv_title).getChildAt(0).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listeners - 1, locations.locationUpdateListeners.size)
    }

    @Test
    fun screenPushOpenErrorsShowTheirToasts() {
        val screen = open(R.id.view_screen_push_layout, ScreenLiveActivity::class.java)
        val rtmp = server.live.rtmp
        rtmp.streams["live/busy"] = RtmpIngest.Stream("live", "busy")
        // This port was released at once, so connecting to it is refused and the no-network toast
        // is expected.
        val closedPort = ServerSocket(0).use { it.localPort }
        for ((url, toast) in listOf(
            "rtmp://127.0.0.1:$closedPort/live/x" to "无网络",
            rtmp.url("live", "busy") to "推流地址错误，请检查",
            "http://127.0.0.1/live/x" to "设置URL地址失败",
            rtmp.url("live", "full") to "创建RTMP失败"
        )) {
            // A capacity of 1 makes the full-server case fail on creation; the other cases keep 8.
            rtmp.maxStreams = if (toast == "创建RTMP失败") 1 else 8
            server.live.pushUrls[imei] = url
            // The same 3 s start limit applies before each attempt.
            Thread.sleep(3100)
            screen.tap(R.id.iv_live_status)
            answerCapture(screen, ok = true)
            // Each failure must show its own toast and leave no push URL registered for this IMEI.
            waitUntil { ShadowToast.getTextOfLatestToast() == toast && server.live.pushUrls[imei] == null }
        }
    }

    @Test
    fun cameraPushStartsStopsAndQuits() {
        val push = open(R.id.view_push_stream_layout, PushFlowActivity::class.java)
        val status = push.findViewById<ImageView>(R.id.iv_live_status)
        val audio = push.findViewById<ImageView>(R.id.iv_switch_screen_audio)
        // Each tap is followed by 1100 ms of idling before the next one.
        fun tap(id: Int) = push.tap(id).also { idle(1100) }
        tap(R.id.iv_live_status)
        waitUntil { push.findViewById<TextView>(R.id.tv_push_info).text.toString() == server.live.pushUrls[imei] }
        assertEquals(R.drawable.ic_start_push_stream, icon(status))
        tap(R.id.iv_stream_setting)
        assertEquals("正在推流，请先结束推流", ShadowToast.getTextOfLatestToast())
        tap(R.id.iv_switch_screen_audio)
        assertEquals(R.drawable.ic_switch_screen_audio_not, icon(audio))
        tap(R.id.iv_switch_camera_front_back)
        tap(R.id.iv_camera_focus)
        // The focus button also switches the screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, push.requestedOrientation)
        tap(R.id.iv_live_status)
        assertEquals("结束推流", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_stop_push_flow, icon(status))
        tap(R.id.iv_quit_push_stream)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(push.isFinishing)
    }

    @Test
    fun intercomCallsAreAnsweredRefusedOrHungUp() {
        val push = open(R.id.view_push_stream_layout, PushFlowActivity::class.java)
        val callView = push.findViewById<View>(R.id.make_call_view)
        fun ring() {
            assertTrue(server.live.call(imei) > 0)
            waitUntil { callView.isVisible }
        }
        waitUntil { server.sockets.isNotEmpty() }
        ring()
        push.tap(R.id.iv_answer)
        waitUntil { server.live.notices.any { it.sn == imei && it.status == 1 } }
        // The server records the call as answered once the answer notice arrives.
        assertTrue(server.live.calls[imei]!!.answered)
        push.tap(R.id.iv_access_denial)
        waitUntil { server.live.notices.any { it.message == "挂断" } && !callView.isVisible }

        ring()
        push.tap(R.id.iv_access)
        waitUntil { server.live.notices.any { it.message == "拒接" } && server.live.calls[imei] == null }

        // The caller gives up before an answer: Device.deviceMicRs carries the error.
        ring()
        // The caller hangs up before any answer, which the screen shows as a toast and by hiding
        // the call view.
        server.live.hangUp(imei)
        waitUntil { ShadowToast.getTextOfLatestToast() == "对方已挂断" && !callView.isVisible }
    }

    @Test
    fun pushSettingsSetSizeAndBitrateAndApplyToTheNextPush() {
        fun dialog(push: PushFlowActivity): View {
            push.tap(R.id.iv_stream_setting)
            idle()
            return push.supportFragmentManager.fragments.filterIsInstance<PushSettingDialog>().single().requireView()
        }
        val push = open(R.id.view_push_stream_layout, PushFlowActivity::class.java)
        val d = dialog(push)
        val label = { d.findViewById<TextView>(R.id.tv_calculate_bps).text.toString() }
        // This label shows the defaults, before any choice is made.
        assertEquals("码率:3732Kbps, 带宽:3.7Mbps", label())
        d.tap(R.id.rb_720p)
        d.tap(R.id.rb_highest)
        assertEquals("码率:2028Kbps, 带宽:2.0Mbps", label())
        d.tap(R.id.rb_540p)
        // The label follows the size; the quality stays at highest.
        assertEquals("码率:518Kbps, 带宽:0.5Mbps", label())
        d.tap(R.id.tv_ok)
        val saved = PushSettingInfo.getPushSetting()
        // 540p is stored as 960×540 at 518400 bps, which the label shows as 518Kbps and 0.5Mbps.
        assertEquals(listOf(960, 540, 518400, "最高"), listOf(saved.pixelWidth, saved.pixelHeight, saved.mBitrate, saved.bps))

        push.finish()
        val next = open(R.id.view_push_stream_layout, PushFlowActivity::class.java)
        // A new push screen reopens the dialog with the saved size selected.
        assertTrue(dialog(next).findViewById<RadioButton>(R.id.rb_540p).isChecked)
    }
}
