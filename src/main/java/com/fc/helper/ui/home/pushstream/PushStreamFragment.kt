/*
 * Offers four ways to start a live stream, and each tile opens its own streaming activity.
 * initView adds a stretch effect to three of the tiles. initData registers a single debounced
 * click handler for all four tiles and picks the target activity from the clicked view's id. The
 * camera and screen options first go through a permission request and open only when every
 * requested permission is granted. The product and F9 options open directly.
 */
package com.fc.helper.ui.home.pushstream

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.databinding.FragmentPushStreamBinding
import com.fc.helper.ui.cameralive.PushFlowActivity
import com.fc.helper.ui.home.MainViewModel
import com.fc.helper.ui.otherlive.ProductPushStreamActivity
import com.fc.helper.ui.screenlive.ScreenLiveActivity
import com.fc.helper.ui.thirdstream.ThirdPushStreamActivity
import com.fc.helper.utils.ext.addClickStretchEffect
import com.hjq.toast.Toaster
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushStreamFragment : Hilt_PushStreamFragment<FragmentPushStreamBinding>() {
    override fun layoutId(): Int {
        return R.layout.fragment_push_stream
    }

    private val mMainViewModel: MainViewModel by activityViewModels()
    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewPushStreamLayout.addClickStretchEffect()
        mBinding.viewScreenPushLayout.addClickStretchEffect()
        mBinding.viewProductPushStreamLayout.addClickStretchEffect()
    }

    override fun lazyLoadData() {
    }

    override fun initData() {
        // Global debouncing with a 1500 ms window: after a tap on any of these four tiles, taps on
        // all of them are ignored until the window ends, so a double tap cannot open two
        // activities.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                mBinding.viewPushStreamLayout,
                mBinding.viewScreenPushLayout,
                mBinding.viewProductPushStreamLayout,
                mBinding.viewF9PushStreamLayout
            ), 1500
        ) { v ->
            when (v?.id) {
                R.id.view_push_stream_layout -> {//摄像头推流
                    // The activity starts only from inside the permission callback, so nothing
                    // opens while the request is pending or after a denial.
                    requestLocationPermission {
                        PushFlowActivity.start(requireContext())
                    }
                }
                R.id.view_screen_push_layout -> {//录屏推流
                    requestLocationPermission {
                        ScreenLiveActivity.start(requireContext())
                    }
                }
                R.id.view_product_push_stream_layout -> {//产品推流
                    // The product and F9 options skip the permission request and start right away.
                    ProductPushStreamActivity.start(requireContext())
                }
                R.id.view_f9_push_stream_layout -> {//F9推流
                    ThirdPushStreamActivity.start(requireContext())
                }
            }
        }
    }

    /**
     * Requests fine location, coarse location and audio recording together. The after callback
     * runs only when all three are granted, and any denial shows a toast instead.
     */
    private fun requestLocationPermission(after: () -> Unit) {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    after.invoke()
                } else {
                    Toaster.show("请允许定位权限")
                }
            }
    }

    /**
     * Left empty because the tiles' clicks are handled by the debounced listener set up in
     * initData.
     */
    override fun onClick(v: View?) {
    }
}
