package com.fc.helper.taskcreate

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.task.TaskActivity
import com.fc.helper.ui.task.create.TaskCreateActivity
import com.fc.helper.ui.task.create.TaskCreateViewModel
import com.fc.helper.utils.ext.formatDate
import com.sellevo.forms.dialog.FormMultiSelectDialogFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskCreateTest : AppTestSupport() {

    /** Lets ClickUtils' global debounce (a static flag) open again before the next test clicks. */
    @After
    fun settle() = idle(1600)

    private fun viewModel(a: TaskCreateActivity) = ViewModelProvider(a)[TaskCreateViewModel::class.java]

    /** Opens the form with its dictionary and member options loaded. */
    private fun loaded(a: TaskCreateActivity): TaskCreateActivity {
        // The "USER.2" option appears only once the member options have loaded.
        waitUntil { viewModel(a).formList.value?.any { it.value == "USER.2" } == true }
        return a
    }

    /** The form row labelled [label], scrolled into view. */
    private fun row(a: TaskCreateActivity, label: String): View {
        val rv = a.findViewById<RecyclerView>(R.id.rv_form)
        // Only rows near the viewport are bound, so each position is scrolled to before its holder
        // is read.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            idle(40)
            val view = rv.findViewHolderForAdapterPosition(i)!!.itemView
            if (view.findViewById<TextView>(R.id.tv_title).text == label) return view
        }
        // Reached only when no row carries that label.
        throw AssertionError("no row $label")
    }

    private fun type(a: TaskCreateActivity, label: String, text: String) =
        row(a, label).findViewById<EditText>(R.id.et_value).setText(text)

    private fun choose(a: TaskCreateActivity, label: String, option: String) {
        row(a, label).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if the dialog lists no such option.
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == option }, 0)
        idle()
    }

    @Test
    fun createTaskFromTheTaskTab() {
        loggedIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO)
        // The last known fix is what fills 当前位置 as "39.91,116.4".
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.91; longitude = 116.4 })
        val home = start(MainActivity::class.java)
        val main = home.get()
        val create = loaded(fromTaskTab(main, R.id.view_create_task_layout, TaskCreateActivity::class.java))

        type(create, "任务标题", "变电站围墙巡查")
        choose(create, "整改负责人", "张伟")
        row(create, "拟派人员").performClick()
        idle()
        val pick = create.supportFragmentManager.findFragmentByTag("FormMultiSelectDialogFragment") as FormMultiSelectDialogFragment
        pick.requireView().findViewById<View>(R.id.cb_select_all).performClick()
        pick.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertEquals("张伟,刘洋", row(create, "拟派人员").findViewById<TextView>(R.id.tv_value).text.toString())
        choose(create, "隐患等级", "较大隐患")
        choose(create, "隐患类别", "环境隐患")
        type(create, "隐患内容", "围墙破损")
        row(create, "整改期限").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 0, 31) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        choose(create, "巡检人员", "刘洋")
        choose(create, "模型类型", "3D")
        assertEquals("39.91,116.4", row(create, "当前位置").findViewById<EditText>(R.id.et_value).text.toString())
        create.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { create.isFinishing }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())

        // one pending task per candidate, with the bare ids and dictionary values
        val made = server.tasks.filter { it.title == "变电站围墙巡查" }
        // Selecting all made one task per candidate, with person ids 1 and 2.
        assertEquals(listOf(1, 2), made.map { it.rectificationPersonId })
        made[0].run {
            // Values pair up by position with the fields listed below.
            assertEquals(listOf("1", 1, "2", "2", "3D", "刘洋", "2026-01-31".formatDate().toString()),
                listOf(inspectionStatus, rectificationLeaderId, hazardLevel, hazardCategory, modelType, inspectorName, rectificationDeadline))
        }
        // back home the badge counts it; the task list shows it
        val pending = server.tasks.count { it.rectificationPersonId == 1 && it.inspectionStatus in listOf("1", "2", "3", "5") }
        // The restart runs home's resume again, which reloads the badge.
        home.pause().stop().restart().start().resume()
        waitUntil { main.findViewById<TextView>(R.id.tv_task_pending_num).text == pending.toString() }
        idle(1600)
        main.findViewById<View>(R.id.view_task_layout).performClick()
        val list = launch(TaskActivity::class.java, nextStarted(main))
        waitUntil { list.mAdapter.items.any { it.title == "变电站围墙巡查" } }
    }

    @Test
    fun aFixEndsTheLocationRequestSoNoTimeoutFollows() {
        loggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val create = loaded(launch(TaskCreateActivity::class.java))
        // The simulated update reaches the screen's location listener as a real fix would.
        shadowOf(locationManager()).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 114.3 })
        idle()
        assertEquals("30.5,114.3", row(create, "当前位置").findViewById<EditText>(R.id.et_value).text.toString())
        // The user clears the field to type the place; the request that already answered stays quiet.
        type(create, "当前位置", "")
        // This moves the main looper past the request's timeout. 定位超时 would show only if the
        // request were still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        idle()
        assertNotEquals("定位超时", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyRequiredFieldIsRefusedWithItsName() {
        loggedIn()
        val create = loaded(launch(TaskCreateActivity::class.java))
        val before = server.tasks.size
        create.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals("请填写任务标题", ShadowToast.getTextOfLatestToast())
        type(create, "任务标题", "巡查")
        idle(600)
        create.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals("请填写整改负责人", ShadowToast.getTextOfLatestToast())
        // The refused confirms created no task.
        assertEquals(before, server.tasks.size)
        assertTrue(!create.isFinishing)
    }

    @Test
    fun viewModelMapsFormValuesToTaskData() {
        loggedIn()
        val vm = viewModel(loaded(launch(TaskCreateActivity::class.java)))
        var done = false
        // the screen's map: single selects already bare, the candidates still "USER.<uid>"
        vm.createTask(mapOf("title" to "护栏巡查", "rectificationLeader" to "2", "rectificationPerson" to "USER.2",
            "hazardLevel" to "3", "hazardCategory" to "1", "hazardContent" to "护栏倒伏", "inspector" to "1",
            "rectificationDeadline" to "2026-03-01", "modelType" to "全景", "currentLocation" to "39.9,116.3",
            "inspectionCode" to "XJ-9", "eventSource" to "PV001"), listOf("http://127.0.0.1/a.jpg")) { done = true }
        waitUntil { done }
        server.tasks.single { it.title == "护栏巡查" }.run {
            // The names come from the loaded options. "39.9,116.3" splits into latitude 39.9 and
            // longitude 116.3.
            assertEquals(listOf<Any?>(2, "刘洋", 2, "张伟", 39.9, 116.3, "2026-03-01".formatDate().toString(),
                listOf("http://127.0.0.1/a.jpg"), "XJ-9", "PV001"),
                listOf(rectificationLeaderId, rectificationLeaderName, rectificationPersonId, inspectorName,
                    latitude, longitude, rectificationDeadline, hazardData, inspectionCode, eventSource))
        }
    }
}
