package com.fc.helper.alarm

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.ui.alarm.AlarmDeviceActivity
import com.fc.helper.ui.alarm.PhotoPreviewDialog
import com.fc.helper.ui.alarm.blackfly.BlackFlyDialog
import com.fc.helper.ui.alarm.inspection.CreateWarningDialog
import com.fc.helper.ui.alarm.inspection.InspectionDialog
import com.fc.helper.ui.alarm.inspection.OptionsAirDialog
import com.fc.helper.ui.task.detail.AddSelectDialog
import com.fc.helper.ui.alarm.blackfly.BlackFlyAdapter
import com.fc.helper.ui.alarm.blackfly.BlackFlyFragment
import com.fc.helper.ui.alarm.inspection.InspectionFragment
import com.fc.helper.ui.home.MainActivity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlarmDeviceTest : AppTestSupport() {

    @Before
    fun freshAlarms() {
        // This leaves ids 101–112 pending ("1") and the three ids above 112 handled ("2"), which
        // gives the 12 / 3 counts checked below.
        server.alarms.warnings.forEach { it.status = if (it.id > 112) "2" else "1" }
        // Tests change these collections, so each starts with no flights, no whitelist entries, no
        // sent warnings and the first device online.
        server.alarms.flights.clear()
        server.alarms.whiteList.clear()
        server.alarms.police.clear()
        server.alarms.devices.first().online = 1
    }

    /** Lets ClickUtils' global debounce (a static flag) open again before the next click. */
    private fun settle() = idle(1600)

    /** Opens 设备报警 from the task tab, as the user does, and waits for the first page. */
    private fun openAlarms(): AlarmDeviceActivity {
        loggedIn()
        val alarm = fromTaskTab(launch(MainActivity::class.java), R.id.view_screen_alarm_layout, AlarmDeviceActivity::class.java)
        // The first page holds 10 rows; loading more brings the total to 12.
        waitUntil { rows(alarm).size == 10 }
        settle()
        return alarm
    }

    /**
     * The tabs live in the child manager of the fragment in fragment_container; the first child is
     * the tab on screen.
     */
    private fun tab(alarm: AlarmDeviceActivity): Fragment =
        alarm.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments.first()

    @Suppress("UNCHECKED_CAST")
    private fun rows(alarm: AlarmDeviceActivity) =
        ((tab(alarm) as InspectionFragment).mHelper.contentAdapter as com.chad.library.adapter4.BaseQuickAdapter<AIWarnInfo, *>).items

    private fun flights(alarm: AlarmDeviceActivity) =
        (tab(alarm).requireView().findViewById<RecyclerView>(R.id.rv_alarm_black_fly).adapter as BlackFlyAdapter).items

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun counts(alarm: AlarmDeviceActivity) =
        text(alarm.window.decorView, R.id.tv_pending_count) to text(alarm.window.decorView, R.id.tv_solved_count)

    private fun slices(alarm: AlarmDeviceActivity) =
        (alarm.findViewById<PieChart>(R.id.pc_alarm).data as PieData).dataSet.let { set -> set.values.map { it.y } to set.colors }

    /** Clicks 处置 on row [position] of the shown tab. */
    private fun dispose(fragment: Fragment, position: Int = 0) {
        // The two tabs use different RecyclerView ids for their lists.
        val rv = fragment.requireView().findViewById<RecyclerView>(if (fragment is BlackFlyFragment) R.id.rv_alarm_black_fly else R.id.rv_alarm_inspection)
        // The view holder can be missing until layout binds it, so the click waits for it.
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_alarm_disposal).performClick()
        idle()
    }

    /** The shown dialog of class [T] on [owner] (BaseDialog.show loses the tag: found by class). */
    private inline fun <reified T : DialogFragment> dialog(owner: Fragment): T {
        // singleOrNull keeps waiting while none, or more than one, instance is attached, so
        // single() below cannot fail.
        waitUntil { owner.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.view != null }
        return owner.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The latest confirm box: checks its message and, with [confirm], presses 确定. */
    private fun confirmBox(message: String, confirm: Boolean = true) {
        val box = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(box.window!!.decorView).contains(message))
        if (confirm) box.getActionButton(WhichButton.POSITIVE).performClick() else box.dismiss()
        idle()
    }

    /** 导航 with no map app installed: choosing 高德 shows its tip. */
    private fun navigateWithoutMapApp(owner: Fragment, button: Int) {
        owner.requireView().findViewById<View>(button).performClick()
        dialog<AddSelectDialog>(owner).requireView().findViewById<View>(R.id.tv_type_1).performClick()
        idle()
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast())
    }

    /** 全部忽略 on the title bar. */
    private fun ignoreAll(alarm: AlarmDeviceActivity) {
        // The title bar button has no id here, so it is found by walking the view tree for its
        // text.
        fun find(v: View): View? = if (v is TextView && v.text == "全部忽略") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(alarm.findViewById(R.id.tbv_title))!!.performClick()
    }

    @Test
    fun opensWithStatisticsAndPagesTheInspectionWarnings() {
        val alarm = openAlarms()
        waitUntil { counts(alarm) == ("待处理    12" to "已处理    3") }
        // Pending comes first, then handled, each with its own color.
        assertEquals(listOf(12f, 3f) to listOf(0xFFFF0033.toInt(), 0xFF08BE95.toInt()), slices(alarm))
        assertEquals(listOf(112, 111), rows(alarm).take(2).map { it.mId })

        (tab(alarm) as InspectionFragment).mHelper.trailingLoadStateAdapter!!.invokeLoadMore()
        // The second page adds the two remaining warnings, ending at id 101.
        waitUntil { rows(alarm).size == 12 }
        assertEquals(101, rows(alarm).last().mId)
    }

    @Test
    fun ignoreAllHandlesEveryInspectionWarning() {
        val alarm = openAlarms()
        ignoreAll(alarm)
        confirmBox("是否忽略所有警情??")
        // All 12 pending warnings move to handled: 0 pending, 15 handled, and the list empties.
        waitUntil { counts(alarm) == ("待处理    0" to "已处理    15") && rows(alarm).isEmpty() }
        assertTrue(server.alarms.warnings.all { it.status == "2" })
    }

    @Test
    fun blackFlyTabShowsPushedFlightsAndIgnoresAll() {
        val alarm = openAlarms()
        alarm.findViewById<View>(R.id.tv_alarm_black_fly).performClick()
        waitUntil { tab(alarm) is BlackFlyFragment && counts(alarm) == ("待处理    0" to "已处理    0") }
        // With both counts at 0 the chart shows two equal 1f slices in one grey.
        assertEquals(listOf(1f, 1f) to listOf(0xFFCCCCCC.toInt(), 0xFFCCCCCC.toInt()), slices(alarm))

        server.alarms.detectFlight("F1UID", "DJI Mavic 3", "116.40100", "39.91200")
        val rv = tab(alarm).requireView().findViewById<RecyclerView>(R.id.rv_alarm_black_fly)
        // The pushed flight reaches the list and the glow, but the counts only change after the
        // next statistic push.
        waitUntil { flights(alarm).size == 1 && alarm.findViewById<View>(R.id.view_glow).visibility == View.VISIBLE }
        server.alarms.pushStatistic()
        waitUntil { counts(alarm) == ("待处理    1" to "已处理    0") }
        assertTrue(texts(rv).containsAll(listOf("DJI Mavic 3", "F1UID", "116.40100,39.91200", "黑名单")))

        ignoreAll(alarm)
        confirmBox("是否忽略所有警情??")
        // Ignoring marks the flight "ignore" on the server; the list and glow clear only after the
        // following statistic push.
        waitUntil { server.alarms.flights.single().status == "ignore" }
        server.alarms.pushStatistic()
        waitUntil { flights(alarm).isEmpty() && alarm.findViewById<View>(R.id.view_glow).visibility == View.GONE }
    }

    @Test
    fun inspectionDialogShowsTheWarningPreviewsNavigatesAndIgnores() {
        val alarm = openAlarms()
        val fragment = tab(alarm)
        dispose(fragment)
        val shown = dialog<InspectionDialog>(fragment)
        val first = rows(alarm).first()
        assertTrue(texts(shown.requireView()).containsAll(listOf(first.mLongitude, first.mLatitude, first.mAddress)))

        shown.requireView().findViewById<View>(R.id.photo_view).performClick()
        val preview = dialog<PhotoPreviewDialog>(shown)
        preview.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()
        // Closing removes the preview fragment, not just its view.
        assertFalse(preview.isAdded)

        // Robolectric has no map app installed, so choosing 高德 only shows the install tip.
        navigateWithoutMapApp(shown, R.id.tv_inspection_navigation)

        shown.requireView().findViewById<View>(R.id.tv_inspection_ignore).performClick()
        confirmBox("是否忽略?")
        // The ignored row leaves the list (10 to 9) and the dialog closes itself.
        waitUntil { rows(alarm).size == 9 && !shown.isAdded }
        assertFalse(rows(alarm).any { it.mId == first.mId })
        assertEquals("2", server.alarms.warnings.single { it.id == first.mId }.status)
    }

    /** Opens 创建警情 from the first warning's InspectionDialog. */
    private fun createWarning(alarm: AlarmDeviceActivity): DialogFragment {
        dispose(tab(alarm))
        val inspection = dialog<InspectionDialog>(tab(alarm))
        inspection.requireView().findViewById<View>(R.id.tv_inspection_create_warning).performClick()
        return dialog<CreateWarningDialog>(inspection)
    }

    /** 选择设备: picks the device whose row starts with [name]; answers all rows shown. */
    private fun chooseDevice(create: DialogFragment, name: String): List<String> {
        create.requireView().findViewById<View>(R.id.tv_alarm_air_value).performClick()
        val options = dialog<OptionsAirDialog>(create)
        val rv = options.requireView().findViewById<RecyclerView>(R.id.rv_alarm_air)
        // Waiting until the last row is bound means texts(rv) reads every row.
        waitUntil { rv.adapter!!.itemCount > 0 && rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1) != null }
        val rows = texts(rv)
        val index = rows.indexOfFirst { it.startsWith(name) }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // A pause so the pick lands before the next click.
        idle(600)
        return rows
    }

    private fun confirmShows(create: DialogFragment, message: String) {
        create.requireView().findViewById<View>(R.id.tv_inspection_confirm).performClick()
        confirmBox(message, confirm = false)
    }

    @Test
    fun createWarningSendsTheWarningWithTheChosenDevice() {
        val alarm = openAlarms()
        val first = rows(alarm).first()
        val create = createWarning(alarm)
        val view = create.requireView()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // The content is prefilled as address, underscore, then today's date.
        assertTrue(text(view, R.id.et_alarm_content).startsWith("${first.mAddress}_$today"))
        assertEquals(first.mLongitude, text(view, R.id.et_alarm_lng))
        assertEquals(first.mLatitude, text(view, R.id.et_alarm_lat))

        val rows = chooseDevice(create, "机场一号")
        // Each row reads "name--距离:N米"; the names come in the order the server lists the devices.
        assertEquals(listOf("机场一号", "机场二号", "机场三号"), rows.map { it.substringBefore("--") })
        assertTrue(rows.first().matches(Regex("机场一号--距离:\\d+米")))
        waitUntil { text(view, R.id.tv_alarm_air) == "无人机(覆盖范围5000米)" }

        create.requireView().findViewById<View>(R.id.tv_inspection_confirm).performClick()
        confirmBox("是否创建警情?")
        waitUntil { !create.isAdded }
        val sent = server.alarms.police.single()
        assertEquals(listOf("1581F5BHD22A001", first.mLongitude, first.mLatitude, 1), listOf(sent.sn, sent.longitude, sent.latitude, sent.type))
        assertTrue(sent.content.startsWith(first.mAddress))
    }

    @Test
    fun createWarningChecksItsInputAndShowsTheServerRefusal() {
        val alarm = openAlarms()
        val create = createWarning(alarm)
        val view = create.requireView()
        // Each field is emptied in turn and then restored, so the next check can reach the next
        // rule.
        for ((field, message) in listOf(R.id.et_alarm_content to "请填写内容", R.id.et_alarm_lng to "请填写经度", R.id.et_alarm_lat to "请填写纬度")) {
            val old = text(view, field)
            view.findViewById<EditText>(field).setText("")
            confirmShows(create, message)
            view.findViewById<EditText>(field).setText(old)
        }
        // The checks come in order: content, longitude, latitude, device, take-off parameters,
        // then coverage range.
        confirmShows(create, "请选择设备")
        chooseDevice(create, "机场三号")
        confirmShows(create, "请先设置起飞参数")
        chooseDevice(create, "机场二号")
        confirmShows(create, "超出覆盖范围")

        chooseDevice(create, "机场一号")
        // The device goes offline only after being chosen, so the form passes and the refusal
        // comes from the server: the dialog stays and nothing is sent.
        server.alarms.devices.first().online = 0
        view.findViewById<View>(R.id.tv_inspection_confirm).performClick()
        confirmBox("是否创建警情?")
        waitUntil { ShadowToast.getTextOfLatestToast() == "设备已离线" }
        assertTrue(create.isAdded && server.alarms.police.isEmpty())
    }

    @Test
    fun anotherCreateWarningStartsWithNoDeviceChosen() {
        val alarm = openAlarms()
        val first = createWarning(alarm)
        chooseDevice(first, "机场一号")
        waitUntil { text(first.requireView(), R.id.tv_alarm_air) == "无人机(覆盖范围5000米)" }
        first.requireView().findViewById<View>(R.id.tv_inspection_cancel).performClick()
        idle()

        val inspection = dialog<InspectionDialog>(tab(alarm))
        inspection.requireView().findViewById<View>(R.id.tv_inspection_create_warning).performClick()
        val second = dialog<CreateWarningDialog>(inspection)
        idle()
        // The coverage suffix is gone, so the previous dialog's choice is not carried into a new
        // one.
        assertEquals("无人机", text(second.requireView(), R.id.tv_alarm_air))
        confirmShows(second, "请选择设备")
    }

    @Test
    fun blackFlyDialogShowsTheFlightAndHandlesIt() {
        val alarm = openAlarms()
        alarm.findViewById<View>(R.id.tv_alarm_black_fly).performClick()
        waitUntil { tab(alarm) is BlackFlyFragment }
        server.alarms.detectFlight("F2UID", "Autel EVO", "116.40200", "39.91300")
        waitUntil { flights(alarm).size == 1 }
        val fragment = tab(alarm)
        dispose(fragment)
        val shown = dialog<BlackFlyDialog>(fragment)
        assertTrue(texts(shown.requireView()).containsAll(listOf("Autel EVO", "5.8G", "120", "F2UID")))
        val map = shown.requireView().findViewById<org.osmdroid.views.MapView>(R.id.map_view)
        // The map centers on the flight's latitude, 39.91300.
        assertEquals(39.913, map.mapCenter.latitude, 1e-3)

        val white = shown.requireView().findViewById<View>(R.id.cb_white)
        white.performClick()
        // The checkbox first adds the flight's UID to entry 7 of the whitelist, and a second click
        // removes it.
        waitUntil { server.alarms.whiteList[7] == setOf("F2UID") && ShadowToast.getTextOfLatestToast() == "添加成功" }
        white.performClick()
        waitUntil { server.alarms.whiteList[7]!!.isEmpty() && ShadowToast.getTextOfLatestToast() == "移除成功" }

        navigateWithoutMapApp(shown, R.id.tv_black_navigation)

        shown.requireView().findViewById<View>(R.id.tv_black_create_warning).performClick()
        val create = dialog<CreateWarningDialog>(shown).requireView()
        // A warning created from a flight starts with that flight's coordinates.
        assertEquals("116.40200" to "39.91300", text(create, R.id.et_alarm_lng) to text(create, R.id.et_alarm_lat))

        shown.requireView().findViewById<View>(R.id.tv_black_ignore).performClick()
        confirmBox("是否忽略?")
        waitUntil { server.alarms.flights.single().status == "ignore" && !shown.isAdded }
    }
}
