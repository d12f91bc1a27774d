package com.fc.helper.resource

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.resource.ResourceActivity
import com.fc.helper.ui.splash.SplashActivity
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.weight.WaveView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResourceTest : AppTestSupport() {

    /** From the app's start: the splash stores the profile, then 我的资源 in the personal center. */
    private fun open(): ResourceActivity {
        loggedIn()
        launch(SplashActivity::class.java)
        // The splash saves the profile asynchronously, so MainActivity is launched only once the
        // stored duration total has arrived. Launching earlier would render the header from an
        // older profile.
        waitUntil { getLocalUserInfo().mDurationTotal == 6000 }
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalCenterFragment
        idle()
        main.findViewById<View>(R.id.fl_mine_resource).performClick()
        // The click only records the started intent, and nothing runs it. The activity is built
        // here from that intent.
        return launch(ResourceActivity::class.java, nextStarted(main))
    }

    /**
     * Depth-first search that returns the first DatePicker below the view, or null when there is
     * none.
     */
    private fun find(view: View): DatePicker? = when (view) {
        is DatePicker -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    private fun pick(activity: ResourceActivity, id: Int, date: String) {
        activity.findViewById<View>(id).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val d = LocalDate.parse(date)
        // Calendar months are zero-based, so "2025-06-01" becomes set(2025, 5, 1).
        find(dialog.window!!.decorView)!!.setDate(Calendar.getInstance().apply { set(d.year, d.monthValue - 1, d.dayOfMonth) })
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
    }

    private fun header(a: ResourceActivity): List<Any> {
        val wave = a.findViewById<WaveView>(R.id.wave_view)
        return listOf(a.findViewById<TextView>(R.id.tv_oss_over).text.toString(), a.findViewById<TextView>(R.id.tv_oss_total).text.toString(),
            a.findViewById<ProgressBar>(R.id.progress_oss).progress, wave.useParam, wave.greedTip)
    }

    /** (x, y, x label) of each bar. */
    private fun bars(a: ResourceActivity): List<Triple<Float, Float, String>> {
        val chart = a.findViewById<BarChart>(R.id.bar_chart)
        // A chart with no data yet gives an empty list. single() throws if the chart ever holds
        // more than one data set.
        val set = chart.data?.dataSets?.single() ?: return emptyList()
        return (0 until set.entryCount).map { i ->
            val e = set.getEntryForIndex(i)
            // x is the day index from the start date, so x 0 is labelled "06-01".
            Triple(e.x, e.y, chart.xAxis.valueFormatter.getFormattedValue(e.x))
        }
    }

    @Test
    fun headerShowsDurationAndStorageFromTheProfile() {
        val a = open()
        // The total is 4×1440 + 4×60 = 6000 minutes and 1250 are used. That leaves 4750 = 3 days,
        // 7 h, 10 min. The progress is 1250/6000 = 20.8%, shown as 20, the same as 2.0 of 10.0 MB.
        val duration = listOf("剩余：03天07时10分", "总时长：04天04时00分", 20, "1250分钟", "已用时长")
        assertEquals(duration, header(a))
        a.findViewById<View>(R.id.rb_oss).performClick()
        idle()
        assertEquals(listOf("剩余：8.0MB", "总空间：10.0MB", 20, "2.0MB", "已用空间"), header(a))
        a.findViewById<View>(R.id.rb_duration).performClick()
        idle()
        assertEquals(duration, header(a))
    }

    @Test
    fun pickedSpanFillsTheChartOneBarADay() {
        val a = open()
        pick(a, R.id.tv_date_start, "2025-06-01")
        // With only the start date chosen, no usage request may fill the chart.
        idle(500)
        assertTrue(bars(a).isEmpty())

        pick(a, R.id.tv_date_end, "2025-06-03")
        waitUntil { bars(a).size == 3 }
        assertEquals(listOf(Triple(0f, 17f, "06-01"), Triple(1f, 24f, "06-02"), Triple(2f, 31f, "06-03")), bars(a))

        // The storage tab asks the storage usage of the same span, and the duration tab asks again.
        a.findViewById<View>(R.id.rb_oss).performClick()
        // The bar count stays 3 across tabs, so the wait keys on the first value changing.
        waitUntil { bars(a).firstOrNull()?.second == 0.4f }
        assertEquals(listOf(0.4f, 0.7f, 1.0f), bars(a).map { it.second })
        a.findViewById<View>(R.id.rb_duration).performClick()
        waitUntil { bars(a).firstOrNull()?.second == 17f }

        // Days without usage are 0, one bar each.
        pick(a, R.id.tv_date_end, "2025-07-01")
        // 06-01 to 07-01 is a 30-day span, drawn as 31 bars with x 0..30.
        waitUntil { bars(a).size == 31 }
        assertEquals(Triple(30f, 0f, "07-01"), bars(a).last())
    }

    @Test
    fun dateSpanChecks() {
        val a = open()
        pick(a, R.id.tv_date_start, "2025-06-10")
        pick(a, R.id.tv_date_end, "2025-06-09")
        assertEquals("结束时间不得早于开始时间", ShadowToast.getTextOfLatestToast())
        // 06-10 to 07-11 is 31 days apart, one more than the accepted span in the chart test.
        pick(a, R.id.tv_date_end, "2025-07-11")
        assertEquals("仅支持30天时间跨度", ShadowToast.getTextOfLatestToast())
        idle(500)
        // Neither refused span reaches the chart, so its data stays null.
        assertNull(a.findViewById<BarChart>(R.id.bar_chart).data)
    }

    @Test
    fun backClosesTheScreen() {
        val a = open()
        a.findViewById<View>(R.id.iv_resource_back).performClick()
        assertTrue(a.isFinishing)
    }
}
