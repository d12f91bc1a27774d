/*
 * Shows the signed-in user's nickname and an app version label, and turns the account, resource,
 * update and switch-account rows into actions. initView gives each row a stretch effect and sets
 * the binding's listener to this fragment, so taps arrive at onClick. onClick opens another
 * screen, asks the shared MainViewModel for a version check, or asks the user to confirm logging
 * out.
 */
package com.fc.helper.ui.home.personalcenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.fc.helper.R
import com.fc.helper.databinding.FragmentPersonalCenterBinding
import com.fc.helper.ui.account.AccountActivity
import com.fc.helper.ui.home.MainViewModel
import com.fc.helper.ui.resource.ResourceActivity
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.showMessageExt
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PersonalCenterFragment :
    Hilt_PersonalCenterFragment<FragmentPersonalCenterBinding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_personal_center
    }

    /**
     * Scoped to the host activity, so this fragment and the activity share one MainViewModel
     * instance.
     */
    private val mMainViewModel: MainViewModel by activityViewModels()

    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.flAccount.addClickStretchEffect()
        mBinding.flMineResource.addClickStretchEffect()
        mBinding.flSoftwareUpdate.addClickStretchEffect()
        mBinding.tvSwitchAccount.addClickStretchEffect()

        // The binding's listener variable receives this fragment, which routes row clicks to
        // onClick below.
        mBinding.listener = this
    }

    override fun lazyLoadData() {
        mBinding.tvVersion.text = "V2.1.0"
    }

    override fun onResume() {
        // Runs on every resume, not only at creation, so the nickname re-reads the stored user
        // info each time the user comes back from another screen.
        updateMineInfo()
        super.onResume()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_switch_account -> {
                quitDialog()
            }
            R.id.fl_mine_resource -> {//我的资源
                ResourceActivity.start(requireContext())
            }
            R.id.fl_account -> {//我的账号
                AccountActivity.start(requireContext())
            }
            R.id.fl_software_update -> {//软件升级
                mMainViewModel.checkLatestVersionApp()
            }
        }
    }

    private fun quitDialog() {
        // Nothing happens unless the user confirms; the WebSocket is disconnected before logout is
        // called.
        showMessageExt("确定退出登录？", positiveAction = {
            mMainViewModel.disconnectWebSocket()
            mMainViewModel.logout()
        })
    }
    private fun updateMineInfo() {
        val localUserInfo = getLocalUserInfo()
        mBinding.tvMineNickname.text = localUserInfo.mUserName
    }
}
