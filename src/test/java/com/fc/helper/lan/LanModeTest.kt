package com.fc.helper.lan

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.service.ScreenLiveService
import com.fc.helper.ui.lan.*
import com.fc.helper.ui.lan.camera.CameraPushActivity
import com.fc.helper.ui.lan.camera.CameraPushViewModel
import com.fc.helper.ui.lan.generated.GeneratedPushStreamActivity
import com.fc.helper.ui.lan.shared.SharedScreenActivity
import com.fc.helper.ui.login.LoginActivity
import com.fc.helper.ui.splash.SplashActivity
import com.fc.helper.utils.AudioUtil
import com.fc.helper.utils.MMKVUtil
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import stub.server.LanServer
import stub.server.LanStream
import stub.server.RtmpIngest

/**
 * The tests below drive the LAN screens against a local LanServer, with an RtmpIngest added for
 * screen share.
 */
@RunWith(RobolectricTestRunner::class)
class LanModeTest : AppTestSupport() {

    private var lan: LanServer? = null
    private var rtmp: RtmpIngest? = null
    private var second: LanServer? = null

    @Before
    fun onWifi() {
        // The device is on a Wi-Fi LAN (Robolectric's default network lacks the internet capability).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        Shadow.extract<ShadowConnectivityManager>(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        // Frees UDP 10086 and the ws sockets; the global click debounce re-enables first.
        idle(1600)
        closeScreens()
        lan?.stop()
        rtmp?.shutdown()
        second?.stop()
        idle()
    }

    private fun startLan(password: String = ""): LanServer = LanServer(password = password).start().also { lan = it }

    private fun lanHome(): LanMainActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.tv_lan_mode).performClick()
        val next = nextStarted(login)
        assertEquals(LanMainActivity::class.java.name, next.component!!.className)
        // Index 0 is the login controller, because lanHome launched LoginActivity first; removing
        // it keeps tearDown from closing that screen a second time.
        controllers.removeAt(0).pause().stop().destroy() // the login screen finished
        return launch(LanMainActivity::class.java, next)
    }

    private fun servers(home: LanMainActivity) = ViewModelProvider(home)[LanMainViewModel::class.java].list

    /** Clicks [id] past the screen's 1.5 s global click debounce. */
    private fun click(activity: Activity, id: Int) {
        // 1600 ms clears the 1.5 s debounce with a 100 ms margin; any shorter and the click is
        // swallowed.
        idle(1600)
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun serverRow(home: FragmentActivity, position: Int = 0): View {
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<ServerListDialog>().single()
        val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.rv_server)
        // The RecyclerView binds its rows on a later layout pass, so the holder can be null right
        // after the dialog opens.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Connects the home screen to the stand-in through the server dialog, as a user does. */
    private fun connect(home: LanMainActivity): View {
        // The server list fills from discovery; tapping the server entry before that shows no row
        // to connect.
        waitUntil { servers(home).isNotEmpty() }
        click(home, R.id.tv_lan_server)
        val row = serverRow(home)
        row.findViewById<View>(R.id.tv_server_connect).performClick()
        idle()
        return row
    }

    @Test
    fun lanHomeListsServersKeepsTheNameAndExits() {
        val home = lanHome()
        assertTrue(MMKVUtil.decodeBoolean("key_lan"))
        startLan()
        waitUntil { servers(home).isNotEmpty() }
        assertEquals("127.0.0.1", servers(home)[0].serverIp)
        assertEquals("输入姓名", home.findViewById<TextView>(R.id.tv_lan_username).text.toString())

        click(home, R.id.tv_lan_username)
        latestDialog().getInputField().setText("李雷")
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("李雷", MMKVUtil.decodeString("key_user_name"))
        assertEquals("李雷", home.findViewById<TextView>(R.id.tv_lan_username).text.toString())

        // The next start goes straight to LAN home.
        val splash = launch(SplashActivity::class.java)
        assertEquals(LanMainActivity::class.java.name, nextStarted(splash).component!!.className)

        click(home, R.id.tv_lan_exit)
        assertFalse(MMKVUtil.decodeBoolean("key_lan"))
        assertEquals(LoginActivity::class.java.name, nextStarted(home).component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun serverDialogConnectsOpenServerAndUnbinds() {
        val home = lanHome()
        startLan()
        val row = connect(home)
        // An open server shows the unencrypted label in its row.
        assertEquals(listOf("指挥中心", "127.0.0.1", "未加密"), listOf(R.id.tv_server_name, R.id.tv_server_ip,
            R.id.tv_server_encrypt).map { row.findViewById<TextView>(it).text.toString() })
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertEquals("127.0.0.1", MMKVUtil.decodeString("key_server_info"))
        assertEquals("已连接", row.findViewById<TextView>(R.id.tv_server_connect).text.toString())
        // This reads the resource id that the left compound drawable of the server entry was
        // created from; it tracks online and offline state.
        val icon = { shadowOf(home.findViewById<TextView>(R.id.tv_lan_server).compoundDrawables[0]).createdFromResId }
        waitUntil { icon() == R.drawable.ic_lan_server }

        row.findViewById<View>(R.id.tv_server_unbind).performClick()
        idle()
        // Unbinding asks for confirmation first; only the positive button clears key_server_info.
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", MMKVUtil.decodeString("key_server_info"))
        assertEquals("连接", row.findViewById<TextView>(R.id.tv_server_connect).text.toString())
        waitUntil { icon() == R.drawable.ic_lan_offline }
    }

    @Test
    fun encryptedServerNeedsItsPassword() {
        val home = lanHome()
        startLan(password = "8888")
        val row = connect(home)
        assertEquals("加密", row.findViewById<TextView>(R.id.tv_server_encrypt).text.toString())

        val input = latestDialog()
        input.getInputField().setText("1111")
        input.getActionButton(WhichButton.POSITIVE).performClick()
        // A wrong password must leave the stored server empty. The same dialog stays open for the
        // retry below.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("", MMKVUtil.decodeString("key_server_info"))

        input.getInputField().setText("8888")
        input.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertEquals("127.0.0.1", MMKVUtil.decodeString("key_server_info"))
        // The accepted password is stored with the server so that later entries can check it.
        assertEquals("8888", MMKVUtil.decodeString("key_server_password"))
    }

    @Test
    fun entriesCheckTheServerFirst() {
        val home = lanHome()
        click(home, R.id.view_push_stream_layout)
        // With no server discovered yet, an entry refuses with a toast instead of opening its
        // page.
        waitUntil { ShadowToast.getTextOfLatestToast() == "请等待服务器列表刷新" }

        val server = startLan(password = "8888")
        waitUntil { servers(home).isNotEmpty() }
        MMKVUtil.encode("key_server_info", "127.0.0.1")
        // The stored password differs from the server's 8888. The entry must detect this, show its
        // toast and drop the stored server.
        MMKVUtil.encode("key_server_password", "old")
        click(home, R.id.view_product_push_stream_layout)
        waitUntil { ShadowToast.getTextOfLatestToast() == "密码已修改,请重新设置" }
        assertEquals("", MMKVUtil.decodeString("key_server_info"))

        MMKVUtil.encode("key_server_info", "127.0.0.1")
        MMKVUtil.encode("key_server_password", "8888")
        server.stop()
        // Nulling it keeps tearDown from stopping this server a second time.
        lan = null
        click(home, R.id.view_push_stream_layout)
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器离线" }
    }

    @Test
    fun connectAfterServerOfflineShowsTheServerOnline() {
        val home = lanHome()
        startLan()
        val row = connect(home)
        val icon = { shadowOf(home.findViewById<TextView>(R.id.tv_lan_server).compoundDrawables[0]).createdFromResId }
        waitUntil { icon() == R.drawable.ic_lan_server }
        // Closes the server dialog so the next click reaches the home screen.
        row.rootView.findViewById<View>(R.id.iv_server_close).performClick()
        lan!!.stop()
        lan = null
        click(home, R.id.view_push_stream_layout)
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器离线" && icon() == R.drawable.ic_lan_offline }

        second = LanServer(name = "二号中心", ip = "127.0.0.2").start()
        // The second server has its own IP, so the list holds two entries and row 1 is 127.0.0.2.
        waitUntil { servers(home).size == 2 }
        click(home, R.id.tv_lan_server)
        serverRow(home, 1).findViewById<View>(R.id.tv_server_connect).performClick()
        idle()
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertEquals("127.0.0.2", MMKVUtil.decodeString("key_server_info"))
        waitUntil { icon() == R.drawable.ic_lan_server }
    }

    /** LAN home connected to the stand-in, then [entry] tapped: the page it opens. */
    private fun <T : Activity> enter(cls: Class<T>, entry: Int): T {
        MMKVUtil.encode("key_user_name", "李雷")
        val home = lanHome()
        // A test may start and seed the server itself before entering; this start is skipped then.
        if (lan == null) startLan()
        connect(home)
        click(home, entry)
        val next = nextStarted(home)
        assertEquals(cls.name, next.component!!.className)
        // The page counts as ready once its websocket reaches the server, because the later steps
        // depend on that socket.
        return launch(cls, next).also { waitUntil { lan!!.sockets.isNotEmpty() } }
    }

    /**
     * Returns the messages the app sent to the server whose event field equals the given event.
     */
    private fun sent(event: String) = lan!!.received.filter { it.get("event").asString == event }

    @Test
    fun cameraPushAnnouncesItsStreamAndTakesCalls() {
        val page = enter(CameraPushActivity::class.java, R.id.view_push_stream_layout)
        val vm = ViewModelProvider(page)[CameraPushViewModel::class.java]
        idle(1600)
        page.findViewById<View>(R.id.iv_live_status).performClick()
        waitUntil { lan!!.streams.isNotEmpty() }
        val stream = lan!!.streams.single()
        // Stream status is 1 while pushing and drops to 0 after the second tap below.
        assertEquals(listOf("摄像头推流", "李雷", 1), listOf(stream.name, stream.head, stream.status))
        assertEquals("camera_stream", sent("stream_start").single().getAsJsonObject("data").get("type").asString)

        idle(1600)
        page.findViewById<View>(R.id.iv_stream_setting).performClick()
        // Settings are refused while a push runs.
        assertEquals("正在推流，请先结束推流", ShadowToast.getTextOfLatestToast())
        idle(1600)
        page.findViewById<View>(R.id.iv_live_status).performClick()
        waitUntil { stream.status == 0 }

        // A call for another device is not shown; one for this device rings.
        val makeCall = page.findViewById<View>(R.id.make_call_view)
        lan!!.call("someone-else")
        // This gives a call meant for another device 500 ms to appear before checking that it did
        // not.
        idle(500)
        assertFalse(makeCall.isShown)
        // Without media info for the ringtone source, Robolectric's MediaPlayer cannot prepare it.
        // Here the duration is 3000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        lan!!.call(stream.url)
        waitUntil { makeCall.isShown }
        // AudioUtil keeps its player in a private static field. A looping player means the ring is
        // playing.
        val ring = AudioUtil::class.java.getDeclaredField("player").apply { isAccessible = true }
        waitUntil { (ring.get(null) as MediaPlayer?)?.isLooping == true }
        makeCall.findViewById<View>(R.id.iv_answer).performClick()
        waitUntil { lan!!.calls[stream.url] == "通话中" }
        // Answering pulls the caller's mic stream from the server's RTMP address.
        waitUntil { vm.mPullDeviceUrl.value == "rtmp://127.0.0.1/mic/LAN-0001" }
        makeCall.findViewById<View>(R.id.iv_access_denial).performClick()
        waitUntil { lan!!.calls[stream.url] == "挂断" }

        lan!!.call(stream.url)
        waitUntil { makeCall.isShown }
        makeCall.findViewById<View>(R.id.iv_access).performClick()
        // The access button rejects the call; it does not answer it.
        waitUntil { lan!!.calls[stream.url] == "拒绝" }

        idle(1600)
        page.findViewById<View>(R.id.iv_quit_push_stream).performClick()
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun generatedStreamsListCopyDeleteAndRefresh() {
        val server = startLan()
        server.streams.add(LanStream(7, "屏幕共享", "韩梅梅", "abc123", 1))
        val page = enter(GeneratedPushStreamActivity::class.java, R.id.view_product_push_stream_layout)
        val list = page.findViewById<RecyclerView>(R.id.rv_generated_push_stream)
        waitUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the stream name, the owner and the RTMP URL built from the server IP plus
        // live/ and the stream key.
        assertTrue(texts(row).containsAll(listOf("屏幕共享", "韩梅梅", "rtmp://127.0.0.1/live/abc123")))

        row.findViewById<View>(R.id.btn_copy).performClick()
        val clip = page.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("rtmp://127.0.0.1/live/abc123", clip.getItemAt(0).text.toString())

        lan!!.streams.add(LanStream(8, "摄像头推流", "李雷", "def456", 1))
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.srl_push_stream)
        // This calls the listener the page registered on the SwipeRefreshLayout, exactly as a pull
        // gesture would.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        waitUntil { list.adapter!!.itemCount == 2 }

        idle(1000)
        // This row still holds the first stream, abc123; the server list must keep only def456.
        row.findViewById<View>(R.id.btn_delete).performClick()
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("def456"), lan!!.streams.map { it.url })

        lan!!.stop()
        lan = null
        // The row may be rebound after the socket closes, so each attempt below looks the holder
        // up again.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The client notices the closed socket a moment later.
        waitUntil {
            // Each retry waits past the 1.5 s debounce. Otherwise the tap would be dropped rather
            // than answered with the offline toast.
            idle(1200)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
            ShadowToast.getTextOfLatestToast() == "请先启动服务器"
        }
    }

    @Test
    fun screenShareAsksForTheCaptureAndSignalsOverTheWs() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO)
        val ingest = RtmpIngest().also { rtmp = it; it.start(1935) } // the LAN address carries RTMP's default port
        val page = enter(SharedScreenActivity::class.java, R.id.view_screen_push_layout)
        page.findViewById<View>(R.id.iv_live_status).performClick()
        // Starting the push first asks for the screen-capture permission.
        val capture = shadowOf(page).nextStartedActivityForResult
        assertEquals(page.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent().component,
            capture.intent.component)

        // The user grants the capture; the ScreenLiveService the page starts and binds pushes.
        val service = Robolectric.buildService(ScreenLiveService::class.java).create()
        val bind = Intent(app, ScreenLiveService::class.java)
        // bindService from the page then connects to this service's binder instead of starting a
        // new one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.get().onBind(bind))
        val data = Intent().putExtras(Bundle().apply {
            // The capture result carries a projection binder under the platform's extra key.
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        })
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, data)
        // The page also starts the service with the capture result. That start intent, the one
        // carrying resultCode, is replayed into the service built above.
        service.withIntent(generateSequence { shadowOf(app).nextStartedService }.first { it.hasExtra("resultCode") })
            .startCommand(0, 1)
        // The RTMP stream key is live/ plus the page's uuid, and the ws announce must also arrive.
        waitUntil { ingest.streams["live/${page.uuid}"]?.publishing == true && sent("stream_start").isNotEmpty() }
        val start = sent("stream_start").single().getAsJsonObject("data")
        assertEquals(listOf("shard_screen", "李雷", page.uuid), listOf("type", "name", "url").map { start.get(it).asString })

        @Suppress("DEPRECATION") page.onBackPressed()
        // Going back must both tell the server and end the RTMP publish.
        waitUntil { sent("stream_stop").isNotEmpty() && ingest.streams["live/${page.uuid}"]?.publishing == false }
        assertEquals("shard_screen", sent("stream_stop").single().getAsJsonObject("data").get("type").asString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun screenShareRotatedKeepsOneConnection() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO)
        enter(SharedScreenActivity::class.java, R.id.view_screen_push_layout)
        // A snapshot is taken, because the live socket list changes during recreate.
        val before = lan!!.sockets.toList()
        controllers.last().recreate()
        // The recreated page opens its own socket, and every socket from before the rotation
        // closes, leaving one connection.
        waitUntil { lan!!.sockets.any { it !in before } }
        waitUntil { before.none { it in lan!!.sockets } }
    }
}
