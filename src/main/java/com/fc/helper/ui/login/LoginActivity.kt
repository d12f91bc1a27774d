/*
 * Shows the login form, checks that account and password are filled in, and passes them to the
 * view model's loginReq. Two view-model streams drive the screen: isLoginSuccess opens
 * MainActivity once a locally stored token exists, and dataState shows or hides the loading
 * indicator. All layout clicks go through one shared listener, which initView binds along with the
 * view model. Back press closes every activity.
 */
package com.fc.helper.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.fc.helper.R
import com.fc.helper.base.BaseDbActivity
import com.fc.helper.databinding.ActivityLoginBinding
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.lan.LanMainActivity
import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.ext.dismissLoadingExt
import com.fc.helper.utils.ext.showLoadingExt
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>(){

    private val mViewModel: LoginViewModel by viewModels()

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewModel = mViewModel
        mBinding.listener = proxyClick

        // 处理返回键 直接退出应用
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivityManagerUtils.finishAllActivity()
            }
        })
    }

    override fun createObserver() {

        mViewModel.isLoginSuccess.observe(this) {
            // Success is judged by the stored token, not the event: an empty token keeps the user
            // here.
            if (getLocalUserInfo().mToken.isEmpty()) return@observe

            showMessage("登录成功")
            MainActivity.start(this)
            finish()
        }

        lifecycleScope.launch {
            mViewModel.dataState.collect {
                when (it) {
                    is DataState.Loading -> showLoadingExt()
                    is DataState.Success -> dismissLoadingExt()
                    is DataState.Error -> dismissLoadingExt()
                    // A null state changes nothing on screen.
                    null -> {}
                }
            }
        }
    }

    private val proxyClick = View.OnClickListener {
        when (it.id) {
            R.id.tv_login -> {
                login()
            }
            R.id.tv_lan_mode ->{
                LanMainActivity.start(this)
                // LAN mode skips login, and finishing keeps this screen off the back stack.
                finish()
            }
            else -> {}
        }
    }

    private fun login() {
        if (mViewModel.username.get().isNullOrEmpty()) {
            showMessage("请填写账号")
            return
        }

        if (mViewModel.password.get().isNullOrEmpty()) {
            showMessage("请填写密码")
            return
        }

        // The checks above rule out null or empty values, so these non-null reads hold.
        mViewModel.loginReq(mViewModel.username.get()!!, mViewModel.password.get()!!)
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, LoginActivity::class.java)
            // NEW_TASK allows starting from a context that is not an activity.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(starter)
        }
    }
}
