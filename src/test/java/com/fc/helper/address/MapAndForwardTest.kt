package com.fc.helper.address

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fc.helper.R
import com.fc.helper.ui.map.OpenMapActivity
import com.fc.helper.ui.thirdstream.ThirdPushStreamActivity
import com.fc.helper.utils.map.MapConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubForward

@RunWith(RobolectricTestRunner::class)
class MapAndForwardTest : AddressTestSupport() {

    /** 产品推流 -> 添加地址 -> 位置: the map picker. */
    private fun openMap(): OpenMapActivity {
        val list = openList()
        click(list, R.id.tv_add_address)
        idle()
        click(list, R.id.tv_air_location_value)
        idle()
        // The add screen starts the picker for a result, and the picker is launched from that
        // intent.
        return launch(OpenMapActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)
    }

    private fun shown(map: OpenMapActivity) = map.findViewById<TextView>(R.id.tv_current_location).text.toString()

    private fun tap(map: OpenMapActivity, id: Int) = map.findViewById<View>(id).performClick()

    @Test
    fun mapPicksThePointOfTheMarker() {
        val map = openMap()
        val mapView = map.findViewById<MapView>(R.id.map_view)
        shadowOf(locationManager()).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix carries the current wall and elapsed times, as a real fix would.
            latitude = 30.5; longitude = 114.3; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
        // The label shows six decimal places.
        assertEquals("当前位置：纬度 30.500000，经度 114.300000", shown(map))

        val t = SystemClock.uptimeMillis()
        // A tap at (10, 10) within the map moves the marker away from the fix.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 10f, 10f, 0)) }
        // 500 ms gives 25 looper steps.
        idle(500)
        assertNotEquals("当前位置：纬度 30.500000，经度 114.300000", shown(map))

        tap(map, R.id.tv_location_search)
        // Searching with an empty field only shows a toast.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast())
        map.findViewById<EditText>(R.id.et_search_address).setText("广州塔")
        tap(map, R.id.tv_location_search)
        // The search result arrives asynchronously, so the test waits for the label.
        waitUntil { shown(map) == "当前位置：纬度 23.106470，经度 113.324460" }

        val zoom = mapView.zoomLevelDouble
        tap(map, R.id.iv_map_zoom_in)
        idle()
        // Each zoom button moves exactly one level.
        assertEquals(zoom + 1, mapView.zoomLevelDouble, 0.01)
        tap(map, R.id.iv_map_zoom_out)
        idle()
        assertEquals(zoom, mapView.zoomLevelDouble, 0.01)
        tap(map, R.id.iv_map_layer)
        // The layer button switches the tile source.
        assertEquals(MapConfig.TDTVEC_W, mapView.tileProvider.tileSource)

        tap(map, R.id.tv_location_confirm)
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        // The result drops trailing zeros: 23.106470 is shown, but 23.10647 is returned.
        assertEquals("23.10647,113.32446", shadowOf(map).resultIntent.getStringExtra("location"))
    }

    @Test
    fun mapBackReturnsNothing() {
        val map = openMap()
        tap(map, R.id.iv_map_back)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).resultCode)
        // Back sets no result intent.
        assertNull(shadowOf(map).resultIntent)
    }

    @Test
    fun leavingTheMapStopsItsFixAndReturningAddsNoLayers() {
        val map = openMap()
        val controller = controllers.single { it.get() === map }
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.5; longitude = 114.3; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // While the screen is stopped, a fix must not reach the label, which keeps its initial
        // text.
        controller.pause().stop()
        shadowOf(locationManager()).simulateLocation(fix)
        idle()
        assertEquals("正在获取当前位置...", shown(map))

        controller.restart().resume()
        // Two returns: each must not stack another tile layer on the map.
        controller.pause().stop().restart().resume()
        idle()
        val mapView = map.findViewById<MapView>(R.id.map_view)
        assertEquals(1, mapView.overlays.count { it is TilesOverlay })
        // One second later than the earlier fix, so it is delivered as a new one.
        shadowOf(locationManager()).simulateLocation(Location(fix).apply { time += 1000 })
        idle()
        assertEquals("当前位置：纬度 30.500000，经度 114.300000", shown(map))
    }

    /** Home -> F9推流. */
    private fun openForward(account: String = "admin"): ThirdPushStreamActivity {
        val f9 = launch(ThirdPushStreamActivity::class.java, tile(R.id.view_f9_push_stream_layout, account))
        waitUntil { f9.findViewById<RecyclerView>(R.id.rv_address).childCount > 0 }
        idle(1600) // the home tiles' debounce, which submit and switch share
        return f9
    }

    private fun address(f9: ThirdPushStreamActivity, i: Int): EditText =
        f9.findViewById<RecyclerView>(R.id.rv_address).getChildAt(i).findViewById(R.id.et_address)

    private fun forward(uid: Int) = server.addresses.forwards[uid]

    @Test
    fun forwardAddressesLoadSaveAndSwitch() {
        val f9 = openForward()
        // The server's preset addresses for uid 1 end in 1 and 2.
        val url = "rtmp://127.0.0.1:1935/live/f9_"
        // Row 0 shows its title followed by its address.
        assertEquals(listOf("地址1", "${url}1"), texts(f9.findViewById<RecyclerView>(R.id.rv_address).getChildAt(0)))
        assertEquals("${url}2", address(f9, 1).text.toString())

        address(f9, 1).setText("${url}new")
        f9.findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        // Saved as the rows joined by commas, in row order.
        assertEquals("${url}1,${url}new", forward(1)!!.netstream_data)

        // Waits past the click debounce of the submit before switching.
        idle(600)
        // Reset so the wait below sees this click's toast and not the earlier save's.
        ShadowToast.reset()
        val switch = f9.findViewById<View>(R.id.iv_using_status)
        switch.performClick()
        // Server status, switch state and toast must all agree.
        waitUntil { forward(1)!!.status == 1 && switch.isSelected && ShadowToast.getTextOfLatestToast() == "设置成功" }

        idle(600)
        address(f9, 0).setText("http://127.0.0.1/live/x")
        f9.findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "推流地址须以rtmp://开头" }
    }

    @Test
    fun rowsScrolledIntoViewShowTheForwardingStatus() {
        // Twenty addresses with status 1 for uid 2, more than fit on screen.
        server.addresses.forwards[2] = StubForward((1..20).joinToString(",") { "rtmp://127.0.0.1/live/a$it" }, 1)
        val f9 = openForward("liuyang")
        val rv = f9.findViewById<RecyclerView>(R.id.rv_address)
        // Confirms row 20 is not laid out yet, so it is bound only after scrolling.
        assertTrue(rv.childCount < 20)
        rv.scrollToPosition(19)
        idle()
        val title = rv.findViewHolderForAdapterPosition(19)!!.itemView.findViewById<TextView>(R.id.tv_address_title)
        assertEquals("地址20", title.text.toString())
        // Rows bound after scrolling still take the colour shown while forwarding is on.
        assertEquals(f9.getColor(R.color.color_0096ff), title.currentTextColor)
    }

    @Test
    fun unconfiguredForwardShowsTwoEmptySlotsAndRowsJoinWithCommas() {
        val a = "rtmp://127.0.0.1/live/a"
        // No forward record exists for uid 2.
        server.addresses.forwards.remove(2)
        var f9 = openForward("liuyang")
        // With nothing configured, two empty slots are shown.
        assertEquals(listOf("", ""), (0..1).map { address(f9, it).text.toString() })
        address(f9, 0).setText(a)
        f9.findViewById<View>(R.id.tv_submit).performClick()
        // Only the first slot is filled, so the save keeps a trailing comma for the empty second
        // slot.
        waitUntil { forward(2)?.netstream_data == "$a," }

        // Edited on the server to put an empty entry in the middle.
        forward(2)!!.netstream_data = "$a,,$a"
        // Waits past the click debounce before reopening.
        idle(600)
        f9 = openForward("liuyang")
        // Each empty entry between commas becomes an empty row, giving three rows.
        assertEquals(listOf(a, "", a), (0..2).map { address(f9, it).text.toString() })
    }
}
