package com.fc.helper.task

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter4.R as BR
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.task.TaskActivity
import com.fc.helper.ui.task.detail.TaskDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubData

/** Fresh seed tasks per test; the list opened as a user does. */
abstract class TaskTestSupport : AppTestSupport() {

    @Before
    fun seedTasks() {
        // Every test starts from the same seed tasks, whatever earlier tests added or changed.
        server.tasks.clear()
        server.tasks.addAll(StubData.tasks())
    }

    /** Home -> task tab -> tile 巡检任务 -> the list it starts. */
    fun openList(): TaskActivity {
        loggedIn()
        val list = fromTaskTab(launch(MainActivity::class.java), R.id.view_task_layout, TaskActivity::class.java)
        // The first page has loaded once the adapter holds items.
        waitUntil { list.mAdapter.items.isNotEmpty() }
        idle(1500) // the home tiles' debounce, shared by every ClickUtils click
        return list
    }

    fun rv(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_task)

    /** Scrolls to [pos] and answers the row's view. */
    fun row(a: Activity, pos: Int): View {
        rv(a).scrollToPosition(pos)
        idle()
        return rv(a).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps the row's action of task [id] and opens the detail it starts, loaded. */
    fun openDetail(list: TaskActivity, id: Int): TaskDetailActivity {
        idle(600)
        // indexOfFirst gives -1 for an unknown id, which makes the row lookup fail.
        row(list, list.mAdapter.items.indexOfFirst { it.id == id }).findViewById<View>(R.id.tv_handle).performClick()
        val detail = launch(TaskDetailActivity::class.java, nextStarted(list))
        // The detail counts as loaded when its title matches the server's task.
        waitUntil { detail.findViewById<TextView>(R.id.tv_title).text.toString() == server.tasks.first { it.id == id }.title }
        return detail
    }
}

/** The task list (巡检任务) opened from the home screen's task tab. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest : TaskTestSupport() {

    /** 20 more pending tasks of admin, older than the seeds. */
    private fun addPendingTasks() {
        val seed = StubData.tasks().first()
        // Ids run 100..119, each an hour older than the last. i = 0 is 3,600,000 ms before the
        // seed and i = 19 is 20 hours before it.
        repeat(20) { i -> server.tasks.add(seed.copy(id = 100 + i, title = "巡检点$i", inspectionStatus = "2", createTime = seed.createTime - 3_600_000L * (i + 1))) }
    }

    @Test
    fun listShowsRowsBadgeLoadsMoreAndSwitchesTabs() {
        addPendingTasks()
        val list = openList()
        // 待处理: seeds 5, 3, 2, 1 (newest first) then the added ones, 20 a page; badge = total
        assertEquals(20, list.mAdapter.items.size)
        // The badge shows the total, not the page size.
        assertEquals("24", list.findViewById<TextView>(R.id.tv_task_pending_num).text.toString())
        assertTrue(texts(row(list, 0)).containsAll(listOf("警示牌缺失", "已驳回", "2D", "张伟", "处置")))
        assertTrue(texts(row(list, 3)).containsAll(listOf("输电塔基础裂缝", "已下发", "领取")))

        // scrolling to the end loads page 2; a short page ends the list
        row(list, 19)
        rv(list).scrollToPosition(20)
        waitUntil { list.mAdapter.items.size == 24 }
        // After 24 items the footer sits at position 24.
        assertTrue(texts(row(list, 24)).contains(list.getString(BR.string.brvah_load_end)))

        // pull to refresh picks up a new task
        server.tasks.add(StubData.tasks().first().copy(id = 200, title = "新下发任务", createTime = System.currentTimeMillis()))
        val srl = list.findViewById<SwipeRefreshLayout>(R.id.srl_task)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { list.mAdapter.items.firstOrNull()?.title == "新下发任务" && !srl.isRefreshing }
        // 24 pending plus the new one.
        assertEquals("25", list.findViewById<TextView>(R.id.tv_task_pending_num).text.toString())

        // 已处理: admin's finished task only, action 查看
        idle(600)
        list.findViewById<View>(R.id.tv_task_processed).performClick()
        waitUntil { list.mAdapter.items.map { it.id } == listOf(4) }
        assertTrue(texts(row(list, 0)).containsAll(listOf("排水沟堵塞", "已完成", "查看")))
    }

    @Test
    fun emptyTabShowsEndTextAndFailedPageShowsRetryFooter() {
        // Finished tasks are dropped so the 已处理 tab comes back empty.
        server.tasks.removeIf { it.inspectionStatus == "4" }
        addPendingTasks()
        var failing = true
        // Only page 2 fails, and only while failing is true. The flag is read on each request, so
        // the retry succeeds.
        val restore = server.route("GET", "task/list") { if (it.query("page") == "2" && failing) server.fail(1, "服务繁忙") else server.taskList(it) }
        try {
            val list = openList()
            row(list, 19)
            rv(list).scrollToPosition(20)
            waitUntil { texts(rv(list)).contains(list.getString(BR.string.brvah_load_failed)) }
            // the retry asks for the same page again
            failing = false
            rv(list).findViewHolderForAdapterPosition(20)!!.itemView
                .findViewById<View>(BR.id.load_more_load_fail_view).performClick()
            waitUntil { list.mAdapter.items.size == 24 }
            // After the 4 seeds come ids 100..119, once each and in order: the retry neither
            // duplicated nor skipped a page.
            assertEquals((100..119).toList(), list.mAdapter.items.drop(4).map { it.id })

            idle(600)
            list.findViewById<View>(R.id.tv_task_processed).performClick()
            waitUntil { list.mAdapter.items.isEmpty() }
            idle()
            assertTrue(texts(rv(list)).contains(list.getString(BR.string.brvah_load_end)))
            // An empty tab must not leave the progress bar showing.
            assertEquals(View.GONE, rv(list).findViewById<View>(R.id.progressBar).visibility)
        } finally {
            restore()
        }
    }
}
