package com.fc.helper.address

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.fc.helper.R
import com.fc.helper.ui.map.OpenMapActivity
import com.fc.helper.ui.otherlive.ProductPushStreamActivity
import com.fc.helper.ui.otherlive.add.AddOrUpdateOtherLiveFragment
import com.fc.helper.ui.otherlive.list.OtherLiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushAddressTest : AddressTestSupport() {

    /**
     * MaterialDialog is looked up as the latest dialog Robolectric saw, so it must be read right
     * after the click that opens it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun dialogTexts() = texts(dialog().window!!.decorView)

    @Test
    fun listShowsTheTeamsAddressesCopiesAndShowsQrCode() {
        val list = openList()
        val first = row(list, "1号机库")
        // Each row shows its fields with a label prefix, so whole strings such as "设备号:1号机库" are
        // matched rather than bare values.
        assertTrue(texts(first).containsAll(listOf("设备号:1号机库", "SN码:FC2024001", "推流地址:rtmp://127.0.0.1:1935/live/t7_1")))

        first.findViewById<View>(R.id.iv_copy).performClick()
        idle()
        val clip = list.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the bare push URL, without the "推流地址:" label, on the clipboard.
        assertEquals("rtmp://127.0.0.1:1935/live/t7_1", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // A pause before the next click on the list, so ClickUtils' global debounce does not drop
        // it as a repeat.
        idle(600)
        first.findViewById<View>(R.id.iv_code).performClick()
        idle()
        assertTrue("二维码" in dialogTexts() && dialog().findViewById<ImageView>(R.id.iv_qr_code).drawable != null)
    }

    @Test
    fun deleteAsksThenRemovesTheRowOnTheServer() {
        val list = openList()
        // The id is taken before deleting, since the row can no longer be found by name
        // afterwards.
        val id = server.addresses.addresses.first { it.name == "2号机库" }.id
        row(list, "2号机库").findViewById<View>(R.id.iv_delete).performClick()
        idle()
        assertTrue("确定删除吗？" in dialogTexts())
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Deletion runs asynchronously, so this waits until the row is gone both on the server and
        // from the adapter.
        waitUntil { server.addresses.addresses.none { it.id == id } && items(list).none { it.id == id } }
    }

    @Test
    fun addAndEditSaveOnTheServerAndShowInTheList() {
        val list = openList()
        click(list, R.id.tv_add_address)
        idle()
        var form = current(list).requireView()
        form.findViewById<EditText>(R.id.et_other_device).setText("3号机库")
        form.findViewById<EditText>(R.id.et_other_sn).setText("SN-3")
        idle(600)
        click(list, R.id.et_other_author)
        idle()
        val rv = dialog().getRecyclerView()
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { "刘洋" in texts(it) }.performClick()
        // The location: the map the form starts, its result handed back.
        click(list, R.id.tv_air_location_value)
        idle()
        // Robolectric only records the started activity; the map screen is launched by hand with
        // that intent and its result fed back below.
        val started = shadowOf(list).nextStartedActivityForResult
        val map = launch(OpenMapActivity::class.java, started.intent)
        map.findViewById<EditText>(R.id.et_search_address).setText("上海虹桥站")
        map.findViewById<View>(R.id.tv_location_search).performClick()
        // The address search answers asynchronously; the coordinate appearing in the label marks
        // that it is done.
        waitUntil { "31.194200" in map.findViewById<TextView>(R.id.tv_current_location).text }
        map.findViewById<View>(R.id.tv_location_confirm).performClick()
        shadowOf(list).receiveResult(started.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        idle()
        assertEquals("纬度:31.194200 经度:121.320600", form.findViewById<TextView>(R.id.tv_air_location_value).text.toString())
        click(list, R.id.tv_confirm)
        waitUntil { current(list) is OtherLiveFragment }
        val added = server.addresses.addresses.first { it.name == "3号机库" }
        // The form shows six decimals (31.194200), but the saved info holds the plain numbers
        // without trailing zeros (31.1942); bind_uid is the uid of the person picked above.
        assertEquals(listOf("SN-3", "2", mapOf("latitude" to "31.1942", "longitude" to "121.3206")), listOf(added.sn, added.bind_uid, added.info))
        assertTrue(texts(row(list, "3号机库")).containsAll(listOf("设备号:3号机库", "推流地址:${added.push_url}")))

        idle(600)
        row(list, "3号机库").findViewById<View>(R.id.iv_edit).performClick()
        idle()
        form = current(list).requireView()
        form.findViewById<EditText>(R.id.et_other_device).apply { assertEquals("3号机库", text.toString()) }.setText("3号机库B")
        click(list, R.id.tv_confirm)
        waitUntil { current(list) is OtherLiveFragment }
        assertEquals("3号机库B", server.addresses.addresses.first { it.id == added.id }.name)
        row(list, "3号机库B")
    }

    @Test
    fun formNeedsADeviceNameAndTeamMembers() {
        val list = openList()
        // Removing every team 7 user leaves the picker with no one, which triggers the "请先添加责任人员"
        // toast.
        val team = server.users.filter { it.teamId == 7 }
        server.users.removeAll(team)
        try {
            click(list, R.id.tv_add_address)
            idle(500)
            click(list, R.id.et_other_author)
            assertEquals("请先添加责任人员", ShadowToast.getTextOfLatestToast())

            // The list is copied so that a refused save can be shown to have left the server
            // unchanged.
            val before = server.addresses.addresses.toList()
            click(list, R.id.tv_confirm)
            idle()
            assertTrue("请填写设备号" in dialogTexts() && current(list) is AddOrUpdateOtherLiveFragment)
            assertEquals(before, server.addresses.addresses)
        } finally {
            // Runs even on failure, so later tests still find the team.
            server.users.addAll(0, team)
        }
    }
}
