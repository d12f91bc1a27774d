/*
 * Runs the LAN home screen: it starts server discovery through LanMainViewModel, shows whether the
 * saved server is usable, and routes taps to the push screens, server selection, renaming and
 * logout. Server state has two sources: the view model's discovered list and connectStatus, and
 * the MMKV keys key_server_info and key_server_password holding the chosen server's IP and
 * password. verifyServer checks both before any push screen opens, and createObserver draws each
 * connectStatus value as the server icon.
 */
package com.fc.helper.ui.lan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.databinding.ActivityLanMainBinding
import com.fc.helper.ui.lan.camera.CameraPushActivity
import com.fc.helper.ui.lan.generated.GeneratedPushStreamActivity
import com.fc.helper.ui.lan.shared.SharedScreenActivity
import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.MMKVUtil
import com.fc.helper.utils.NetworkMonitor
import com.fc.helper.utils.NetworkStatus
import com.fc.helper.utils.NetworkUtils
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.showInputExt
import com.fc.helper.utils.ext.showMessage
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class LanMainActivity : Hilt_LanMainActivity<ActivityLanMainBinding>(),
    View.OnClickListener {

    override fun layoutId(): Int {
        return R.layout.activity_lan_main
    }

    private val mViewModel: LanMainViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        with(mBinding) {
            tvLanExit.addClickStretchEffect()
            tvLanServer.addClickStretchEffect()
            tvLanUsername.addClickStretchEffect()
            viewPushStreamLayout.addClickStretchEffect()
            viewProductPushStreamLayout.addClickStretchEffect()
            viewScreenPushLayout.addClickStretchEffect()
        }
        // All six views share one debounce window, so a tap on any of them within 1500 ms of the
        // last accepted tap never reaches onClick.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                mBinding.viewPushStreamLayout,
                mBinding.viewScreenPushLayout,
                mBinding.viewProductPushStreamLayout,
                mBinding.tvLanExit,
                mBinding.tvLanServer,
                mBinding.tvLanUsername
            ),
            1500
        ) {
            this.onClick(it)
        }
        mViewModel.startUdpServer()
        lifecycleScope.launch {
            // The wait gives discovery time to fill mViewModel.list; with an empty list
            // verifyPassword returns false and the icon shows offline.
            delay(1500)
            val isVerify = verifyPassword()
            setServerStatus(isVerify)
        }
        val userName = MMKVUtil.decodeString("key_user_name")
        // With no saved name the label shows a prompt, and that prompt then prefills the rename
        // dialog.
        mBinding.tvLanUsername.text = if (userName.isNullOrEmpty()) "输入姓名" else userName
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // 监听网络状态
            NetworkMonitor.observeNetworkStatus(this@LanMainActivity).collect { status ->
                when (status) {
                    //有网络时清空服务器列表并重新扫描
                    is NetworkStatus.Connected -> {
                        // Emptying the list before rescanning keeps servers from the previous
                        // network from passing verifyPassword.
                        mViewModel.list.clear()
                        mViewModel.startUdpServer()
                    }

                    //没有网络,需要断开连接
                    NetworkStatus.Disconnected -> mViewModel.stopUdpServer()
                }
            }
        }

        lifecycleScope.launch {
            // verifyServer writes false or true here; a null value is drawn as offline.
            mViewModel.connectStatus.collect { status ->
                setServerStatus(status == true)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_push_stream_layout -> {
                verifyServer {
                    CameraPushActivity.start(this)
                }
            }

            // The permissions in requestLocationPermission are asked only after the server checks
            // pass.
            R.id.view_screen_push_layout -> {
                verifyServer {
                    requestLocationPermission {
                        SharedScreenActivity.start(this)
                    }
                }
            }

            R.id.view_product_push_stream_layout -> {
                verifyServer {
                    GeneratedPushStreamActivity.start(this)
                }
            }

            // Clears the flag set by start() and stops discovery before returning to login.
            R.id.tv_lan_exit -> {
                MMKVUtil.encode("key_lan", false)
                mViewModel.stopUdpServer()
                ActivityManagerUtils.turnToLogin()
                finish()
            }

            R.id.tv_lan_server -> {
                showServerDialog()
            }

            R.id.tv_lan_username -> {
                showInputExt(
                    mBinding.tvLanUsername.text.toString(),
                    "请输入姓名",
                    "确定",
                    { result ->
                        MMKVUtil.encode("key_user_name", result)
                        mBinding.tvLanUsername.text = result
                        showMessage("修改成功")
                    }
                )
            }
        }
    }

    /**
     * Checks run on Dispatchers.IO in order: a non-empty server list, a stored IP and password
     * matching a discovered server, then reachability of that IP. The first failure sets
     * connectStatus to false, shows a message and stops; invoker runs on the main thread only
     * after all three pass.
     */
    private fun verifyServer(invoker: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (mViewModel.list.isNullOrEmpty()) {
                showMessage("请等待服务器列表刷新")
                return@launch
            }
            if (!verifyPassword()) {
                mViewModel.connectStatus.value = false
                showMessage("密码已修改,请重新设置")
                // Both stored values are cleared, so later checks fail until a server and password
                // are saved again.
                MMKVUtil.encode("key_server_password", "")
                MMKVUtil.encode("key_server_info", "")
                return@launch
            }
            if (!verifyServerReachable()) {
                mViewModel.connectStatus.value = false
                showMessage("服务器离线")
                return@launch
            }
            withContext(Dispatchers.Main) {
                mViewModel.connectStatus.value = true
                invoker()
            }
        }
    }

    /**
     * Verified shows ic_lan_server tinted color_40BB29, otherwise an untinted ic_lan_offline; only
     * the final set on the text view is switched to the main thread.
     */
    suspend fun setServerStatus(isVerify: Boolean) {
        val drawableId = if (isVerify) R.drawable.ic_lan_server else R.drawable.ic_lan_offline
        var drawable = ContextCompat.getDrawable(this, drawableId)
        if (isVerify) {
            drawable = drawable?.apply {
                setTint(ContextCompat.getColor(this@LanMainActivity, R.color.color_40BB29))
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // zero size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        withContext(Dispatchers.Main) {
            mBinding.tvLanServer.setCompoundDrawables(drawable, null, null, null);//设置左侧图标
        }
    }

    /**
     * True only if a discovered server's serverIp equals key_server_info and its serverPassword
     * equals key_server_password; an empty list gives false.
     */
    private fun verifyPassword(): Boolean {
        val password = MMKVUtil.decodeString("key_server_password")
        val info = MMKVUtil.decodeString("key_server_info")
        return mViewModel.list.any {
            (it.serverIp == info) && (it.serverPassword == password)
        }
    }

    /**
     * Returns false without calling NetworkUtils when no server IP is stored.
     */
    private fun verifyServerReachable(): Boolean {
        val info = MMKVUtil.decodeString("key_server_info")
        return if (!info.isNullOrEmpty()) NetworkUtils.isServerReachable(info) else false
    }

    private fun showServerDialog() {
        mViewModel.startUdpServer()
        val dialog = ServerListDialog()
        dialog.show(supportFragmentManager, "ServerListDialog")
    }

    companion object {
        /**
         * Sets key_lan to true before launching; the exit button sets it back to false.
         */
        fun start(context: Context) {
            MMKVUtil.encode("key_lan", true)
            context.startActivity(Intent(context, LanMainActivity::class.java))
        }
    }

    /**
     * Callback runs only when fine location, coarse location and RECORD_AUDIO are all granted; any
     * denial shows the location message.
     */
    private fun requestLocationPermission(callback: () -> Unit) {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO
            )
            .request { allGranted, _, _ ->
                if (allGranted)
                    callback()
                else
                    showMessage("请允许定位权限")
            }
    }
}
