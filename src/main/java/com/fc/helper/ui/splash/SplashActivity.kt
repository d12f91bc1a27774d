package com.fc.helper.ui.splash

import android.os.Bundle
import androidx.activity.viewModels
import com.fc.helper.R
import com.fc.helper.databinding.ActivitySplashBinding
import com.fc.helper.ui.common.CommonViewModel
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.lan.LanMainActivity
import com.fc.helper.ui.login.LoginActivity
import com.fc.helper.utils.MMKVUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc: 启动页，局域网模式进入局域网首页，否则按登录状态进入首页或登录页
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {

    private val mViewModel: CommonViewModel by viewModels()

    override fun layoutId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        // key_lan is set by LanMainActivity.start and cleared when LAN mode is left.
        if (MMKVUtil.decodeBoolean("key_lan")) {
            LanMainActivity.start(this)
            // Finished so back does not return here; return keeps the user-info request from also
            // running.
            finish()
            return
        }
        // With no token, or a token the server refuses, the login screen is shown.
        mViewModel.requestUserInfo({
            MainActivity.start(this)
            // Finished in both outcomes, so the splash screen never stays on the back stack.
            finish()
        }, {
            LoginActivity.start(this)
            finish()
        })
    }

    /**
     * Nothing to observe; navigation happens in the requestUserInfo callbacks.
     */
    override fun createObserver() {
    }
}
