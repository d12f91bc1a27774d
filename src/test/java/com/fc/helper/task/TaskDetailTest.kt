package com.fc.helper.task

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.fc.helper.R
import com.fc.helper.data.model.task.UploadTask
import com.fc.helper.ui.task.detail.AddSelectDialog
import com.fc.helper.ui.task.detail.TaskDetailAdapter
import com.fc.helper.utils.ext.formatDate
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

/** The task detail opened from a row of the task list. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest : TaskTestSupport() {

    // PictureSelector's double-click guard is static and reads the clock each test restarts
    @Before
    fun resetPickerGuard() {
        // A zero last-click time makes the first picker open of this test count as a first click,
        // not a double click.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** The AddSelectDialog on screen: taps its option [id]. */
    private fun choose(a: FragmentActivity, id: Int) {
        idle()
        // Earlier dialogs can still sit in the fragment list. This takes the newest one still
        // added, and throws if none is.
        a.supportFragmentManager.fragments.filterIsInstance<AddSelectDialog>().last { it.isAdded }
            .requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun uploads(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_upload)

    /** Add tile -> 添加图片 -> 读取图库图片, then the gallery hands back [files] as PictureSelector does. */
    private fun pick(a: FragmentActivity, vararg files: File) {
        idle(700)
        val rv = uploads(a)
        // The add tile is always the last upload item.
        rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)!!.itemView.performClick()
        choose(a, R.id.tv_type_1)
        choose(a, R.id.tv_type_2)
        // The picker's result listener is called directly, as the gallery would call it. Each file
        // becomes a LocalMedia with only its path set.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(files.map { f -> LocalMedia().apply { path = f.path } }))
        idle()
    }

    /**
     * Contents are the bytes 0, 1, 2…, so the uploaded bytes can be compared. A size of 0 gives an
     * empty file.
     */
    private fun file(a: Activity, name: String, size: Int = 64) =
        File(a.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    @Test
    fun detailShowsDictionaryNamesAndAccepts() {
        // The copy shares every other field with task 1, so the two details differ only in id and
        // title.
        server.tasks.add(server.tasks.first().copy(id = 300, title = "杆塔倾斜", createTime = System.currentTimeMillis()))
        val list = openList()
        val detail = openDetail(list, 1)
        assertEquals("已下发", text(detail, R.id.tv_status))
        assertEquals("一般隐患", text(detail, R.id.tv_level))
        assertEquals("设施损坏", text(detail, R.id.tv_type))
        // The expected deadline goes through the same formatDate extension, so the assertion
        // follows its format and zone.
        assertEquals(1767110400000L.formatDate(), text(detail, R.id.tv_time_limit))

        // 领取不退出: accepted and reloaded
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(texts(dialog().window!!.decorView).containsAll(listOf("确认领取任务吗？", "领取不退出", "领取并退出")))
        // POSITIVE is 领取不退出, which stays on the screen. NEGATIVE, used below, is 领取并退出.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { text(detail, R.id.tv_status) == "已接受" }
        assertEquals("处置", text(detail, R.id.tv_confirm))
        assertEquals("2", server.tasks.first { it.id == 1 }.inspectionStatus)

        // 领取并退出: accepted, back to the list, which refreshes
        val other = openDetail(list, 300)
        other.findViewById<View>(R.id.tv_confirm).performClick()
        dialog().getActionButton(WhichButton.NEGATIVE).performClick()
        waitUntil { other.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(other).resultCode)
        // Robolectric does not deliver activity results by itself. The list is handed the
        // RESULT_OK the detail set.
        shadowOf(list).receiveResult(Intent(list, other.javaClass), Activity.RESULT_OK, null)
        waitUntil { list.mAdapter.items.first { it.id == 300 }.inspectionStatus == "2" }
    }

    @Test
    fun loaderOfADetailClosedMidRequestIsNotReusedByTheNext() {
        server.tasks.add(server.tasks.first().copy(id = 300, title = "杆塔倾斜", createTime = System.currentTimeMillis()))
        val list = openList()
        val first = openDetail(list, 1)
        first.findViewById<View>(R.id.tv_confirm).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // back before the answer: the screen goes with its loader never dismissed
        controllers.single { it.get() === first }.pause().stop().destroy()
        idle(1500) // the click debounce, shared by every ClickUtils click
        val other = openDetail(list, 300)
        other.findViewById<View>(R.id.tv_confirm).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(texts(dialog().window!!.decorView).contains("领取任务..."))
        // The loader must be bound to the new screen. One kept from the destroyed detail would
        // still carry that activity.
        assertSame(other, dialog().windowContext)
        assertTrue(dialog().isShowing)
    }

    @Test
    fun baiduNavigationGetsTheTaskPlaceInBd09() {
        val list = openList()
        val detail = openDetail(list, 1)
        // Registering the package is what makes the app treat that map app as installed.
        shadowOf(detail.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        idle(600)
        detail.findViewById<View>(R.id.iv_map_navigation).performClick()
        choose(detail, R.id.tv_type_2)
        // task 1 lies at WGS-84 39.910, 116.39842; BD-09 by the published GCJ-02 and BD-09 formulas
        val (lat, lng) = nextStarted(detail).data!!.getQueryParameter("location")!!.split(",").map { it.toDouble() }
        assertEquals(39.91773894510313, lat, 1e-7)
        assertEquals(116.41103707679784, lng, 1e-7)
    }

    @Test
    fun disposeUploadsTheMediaAndFinishesTheTask() {
        val detail = openDetail(openList(), 2)
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        // With no picked media the confirm is refused and nothing is sent.
        assertEquals("请选择图片或视频处置任务", ShadowToast.getTextOfLatestToast())

        val photo = file(detail, "a.jpg")
        pick(detail, photo, file(detail, "b.png"))
        detail.findViewById<TextView>(R.id.tv_explain).text = "已清理"
        idle(600)
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val task = server.tasks.first { it.id == 2 }
        assertEquals("4", task.inspectionStatus)
        assertEquals("已清理", task.description)
        assertEquals(2, task.improvedData!!.size)
        // Uploads are keyed by file name, the last URL segment. The first stored address must hold
        // the first picked photo's bytes.
        assertTrue(server.taskArea.uploads[task.improvedData!![0].substringAfterLast('/')]!!.second.contentEquals(photo.readBytes()))
    }

    @Test
    fun failedUploadIsCountedAndAtMostEightFilesAreKept() {
        val detail = openDetail(openList(), 3)
        // The empty file is the upload that fails. With one failure the task stays at status "3"
        // and the screen stays open.
        pick(detail, file(detail, "c.jpg"), file(detail, "empty.jpg", 0))
        idle(600)
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "1 个文件上传失败" }
        assertFalse(detail.isFinishing)
        assertEquals("3", server.tasks.first { it.id == 3 }.inspectionStatus)

        // with 6 picked the gallery offers the 2 left; at 8 the add tile goes
        pick(detail, *Array(3) { file(detail, "d$it.jpg") })
        pick(detail, file(detail, "e.jpg"))
        pick(detail, file(detail, "f1.jpg"), file(detail, "f2.jpg"))
        // The config keeps the limit of the last gallery opening, 8 − 6 = 2.
        assertEquals(2, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        val items = { (uploads(detail).adapter as TaskDetailAdapter).items }
        assertEquals(8, items().size)
        // At 8 items no AddTask tile is left.
        assertTrue(items().all { it is UploadTask.NormalTask })
        // the cross removes one and the add tile comes back
        uploads(detail).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_del).performClick()
        idle()
        assertEquals(7, items().count { it is UploadTask.NormalTask })
        assertTrue(items().last() is UploadTask.AddTask)
    }

    @Test
    fun anUploadAnsweredWithNoAddressCountsAsFailed() {
        // restore() in finally puts back the previous handler even when an assertion fails.
        val restore = server.route("POST", "task/upload") { server.ok(null) }
        try {
            val detail = openDetail(openList(), 2)
            pick(detail, file(detail, "g.jpg"))
            idle(600)
            detail.findViewById<View>(R.id.tv_confirm).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "1 个文件上传失败" }
            assertFalse(detail.isFinishing)
        } finally {
            restore()
        }
    }

    @Test
    @Config(shadows = [SlowRetriever::class])
    fun aSlowDurationLookupLabelsOnlyItsOwnRow() {
        val (v1, v2) = listOf("v1.mp4", "v2.mp4").map { "${server.baseUrl}task/files/$it" }
        // Durations are in milliseconds, so 61000 would read "01:01" and 2000 reads "00:02".
        ShadowMediaMetadataRetriever.addMetadata(v1, MediaMetadataRetriever.METADATA_KEY_DURATION, "61000")
        ShadowMediaMetadataRetriever.addMetadata(v2, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        server.tasks.first { it.id == 2 }.improvedData = listOf(v1, v2)
        // While the latch is closed, the v1 lookup blocks for up to 10 s.
        SlowRetriever.held = CountDownLatch(1)
        val detail = openDetail(openList(), 2)
        val row = { uploads(detail).findViewHolderForAdapterPosition(0)!!.itemView }
        // the first video is removed before its duration arrives: the second takes its row
        idle(600)
        row().findViewById<View>(R.id.iv_del).performClick()
        waitUntil { row().findViewById<TextView>(R.id.tv_duration).text.toString() == "00:02" }
        // v1's duration only arrives now, after its row was removed. It must not relabel row 0,
        // which now shows v2.
        SlowRetriever.held!!.countDown()
        idle(300)
        assertEquals(v2, ((uploads(detail).adapter as TaskDetailAdapter).items[0] as UploadTask.NormalTask).url)
        assertEquals("00:02", row().findViewById<TextView>(R.id.tv_duration).text.toString())
    }

    @Test
    fun textFieldsNavigationAndModelViews() {
        server.tasks.first { it.id == 1 }.inspectionDescription = "塔基东北侧混凝土出现多条裂缝，最长约1.2米"
        val list = openList()
        val detail = openDetail(list, 1)
        detail.findViewById<View>(R.id.tv_dec).performClick()
        assertTrue(texts(dialog().window!!.decorView).contains("塔基东北侧混凝土出现多条裂缝，最长约1.2米"))
        dialog().dismiss()

        idle(600)
        detail.findViewById<View>(R.id.tv_explain).performClick()
        dialog().getInputField().setText("现场已设警戒")
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("现场已设警戒", text(detail, R.id.tv_explain))
        idle(600)
        detail.findViewById<View>(R.id.tv_explain).performClick()
        // The text entered before is prefilled when the dialog opens again.
        assertEquals("现场已设警戒", dialog().getInputField().text.toString())
        dialog().dismiss()

        // no map app is installed here: the chosen one's tip
        idle(600)
        detail.findViewById<View>(R.id.iv_map_navigation).performClick()
        choose(detail, R.id.tv_type_3)
        assertEquals("请安装腾讯地图", ShadowToast.getTextOfLatestToast())

        // model view: 2D group, 3D group, panorama open the share map
        for ((id, type) in listOf(1 to "2d", 2 to "3d", 3 to "pv")) {
            val d = if (id == 1) detail else openDetail(list, id)
            idle(600)
            d.findViewById<View>(R.id.iv_map_check).performClick()
            val view = nextStarted(d)
            assertEquals(Intent.ACTION_VIEW, view.action)
            // Only the prefix is checked; the camera value is not.
            assertTrue(view.dataString!!.startsWith("${server.baseUrl}shareMap?type=$type&camera="))
        }
    }
}

/** The platform's retriever, but a lookup of v1.mp4 waits while [held] is closed: a slow network read. */
@Implements(MediaMetadataRetriever::class)
class SlowRetriever : ShadowMediaMetadataRetriever() {
    companion object {
        /**
         * Set on the test thread and read on whichever thread runs the lookup.
         */
        @Volatile
        var held: CountDownLatch? = null
    }

    @Implementation
    override fun setDataSource(uri: String, headers: Map<String, String>) {
        // The timeout keeps a test that never counts down from hanging. A null latch means no
        // wait.
        if (uri.endsWith("v1.mp4")) held?.await(10, TimeUnit.SECONDS)
        super.setDataSource(uri, headers)
    }
}
