/*
 * Shows the LAN servers held by the shared view model in a dialog, where the user connects to one,
 * with an optional password check, or unbinds it. The chosen server's IP and password are saved in
 * MMKV. On each open, initView reads them back to mark the matching row as connected.
 * createObserver wires the row buttons, and both the no-password and password paths go through
 * verifyPassed. Every connect or unbind also writes connectStatus in the activity-scoped view
 * model.
 */
package com.fc.helper.ui.lan

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.data.model.lan.ServerInfo
import com.fc.helper.databinding.DialogServerListBinding
import com.fc.helper.utils.MMKVUtil
import com.fc.helper.utils.dp2px
import com.fc.helper.utils.ext.showInputExt
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.ext.commonItemDecoration
import com.fc.helper.utils.ext.ViewExt

//服务列表 dialog
class ServerListDialog : BaseDbDialog<DialogServerListBinding>() {


    override fun initWindow(animation: Int) {
        dialog!!.window!!.let { window ->
            val attributes = window.attributes
            ViewExt.clipViewRoundRect(window.decorView, dp2px(4f))
            window.decorView.background = ContextCompat.getDrawable(requireContext(), R.color.white)
            window.decorView.setPadding(0, 0, 0, 0)
            // Sizes come from the screen, so a 1080×2340 px display gives an 864×1404 px dialog.
            attributes.width = (resources.displayMetrics.widthPixels * 0.80f).toInt()
            attributes.height = (resources.displayMetrics.heightPixels * 0.6f).toInt()
            attributes.windowAnimations = R.style.DialogAnimation1
            window.attributes = attributes
        }

    }


    override fun layoutId(): Int {
        return R.layout.dialog_server_list
    }

    /**
     * Scoped to the activity, so connectStatus and list are shared with the screen that opened
     * this dialog.
     */
    private val mViewModel: LanMainViewModel by activityViewModels()
    private val mServerListAdapter: ServerListAdapter by lazy { ServerListAdapter() }

    override fun initView() {
        super.initView()
        mBinding.rvServer.layoutManager = LinearLayoutManager(context)
        mBinding.rvServer.adapter = mServerListAdapter
        val inflate =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_custom_loading_view, null)
        //这里做空数据处理，显示没有更多数据
        inflate.findViewById<TextView>(R.id.tv_loading_text)
            .setText(com.chad.library.adapter4.R.string.brvah_load_end)
        // Hiding the spinner leaves only the end-of-list text, so the state view reads as a static
        // message rather than a loading indicator.
        inflate.findViewById<View>(R.id.progressBar).visibility = View.GONE
        mServerListAdapter.stateView = inflate

        mBinding.rvServer.commonItemDecoration()

        // Handled in onClick, which is the only place this dialog dismisses itself.
        mBinding.ivServerClose.setOnClickListener(this)
        mBinding.ivServerClose.addClickStretchEffect()
        //查询是否连接中 需要从本地获取
        val serverIp = MMKVUtil.decodeString("key_server_info")
        val serverPassword = MMKVUtil.decodeString("key_server_password")
        val listServer = mViewModel.list
        // The unbind action stores empty strings, so this branch covers both never connected and
        // unbound, and it clears any stale row flag.
        if (serverIp.isNullOrEmpty()) {
            mViewModel.connectStatus.value = false
            listServer.find { return@find it.isConnect }?.isConnect = false
        } else {
            // Both IP and password must match. If the stored password no longer matches, no row is
            // marked and connectStatus is left unchanged.
            val find = listServer.find {
                return@find it.serverIp == serverIp && it.serverPassword == serverPassword
            }
            find?.let {
                mViewModel.connectStatus.value = true
                it.isConnect = true
            }
        }
        // A copy: servers announced while the dialog shows are listed when it opens next.
        mServerListAdapter.submitList(listServer.toList())
    }


    private fun verifyPassed(adapter: BaseQuickAdapter<ServerInfo, *>, item: ServerInfo) {
        //存本地
        MMKVUtil.encode("key_server_info", item.serverIp)
        MMKVUtil.encode("key_server_password", item.serverPassword)

        //更新其中一个成员
        adapter.items.find { return@find it.isConnect }?.isConnect = false
        item.isConnect = true
        // Rebinds every row with the same payload, so rows can refresh only their status part
        // instead of fully rebinding.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "reflushStatus")

        showMessage("连接成功")
        //连接成功 写到viewModel
        mViewModel.connectStatus.value = true
    }


    override fun createObserver() {
        mServerListAdapter.addOnDebouncedChildClick(R.id.tv_server_connect) { adapter, view, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            // Tapping the row that is already connected does nothing.
            if (item.isConnect) return@addOnDebouncedChildClick
            //验证密码
            if (item.serverPassword.isEmpty()) {
                //不用验证密码设置连接成功，保存本地 并刷新UI
                verifyPassed(adapter, item)
                return@addOnDebouncedChildClick
            }
            showInputExt("", "请输入密码", "连接", positiveAction = {
                if (it == item.serverPassword) {
                    verifyPassed(adapter, item)
                    // The lambda returns true only when the typed text equals the stored password.
                    // A wrong entry shows an error instead of connecting.
                    true
                } else {
                    showMessage("密码错误")
                    false
                }
            })

        }
        // Unbinding ignores the tapped position and clears whichever row is connected.
        mServerListAdapter.addOnDebouncedChildClick(R.id.tv_server_unbind) { adapter, view, position ->
            showMessageExt("确定要解绑吗？", positiveAction = {
                MMKVUtil.encode("key_server_info", "")
                MMKVUtil.encode("key_server_password", "")
                adapter.items.find { return@find it.isConnect }?.isConnect = false
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "reflushStatus")
                showMessage("解绑成功")
                mViewModel.connectStatus.value = false
            })
        }


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_server_close -> {

                dismiss()
            }
        }
    }


}
