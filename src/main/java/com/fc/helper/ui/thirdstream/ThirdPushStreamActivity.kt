/*
 * Lets the user edit a list of push stream addresses and switch their use on or off. initView
 * builds the adapter and then requests the stored addresses; one collector fills the list and
 * reveals the controls, and another, started 300 ms later, reflects the status on the switch, the
 * submit button and the rows. Both the switch and submit send the joined addresses with a status
 * to the view model.
 */
package com.fc.helper.ui.thirdstream

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.fc.helper.R
import com.fc.helper.databinding.ActivityThirdPushStreamBinding
import com.fc.helper.utils.ext.addClickStretchEffect
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 第三方推流
 */
@AndroidEntryPoint
class ThirdPushStreamActivity : Hilt_ThirdPushStreamActivity<ActivityThirdPushStreamBinding>() {

    private val mViewModel: ThirdPushStreamViewModel by viewModels()

    /**
     * Assigned in initView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ThirdAddressAdapter

    override fun layoutId(): Int {
        return R.layout.activity_third_push_stream
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.tbvTitle.setTvTitleText(R.string.rtmp_push_stream_url_setting)
        mBinding.tvSubmit.addClickStretchEffect()
        mBinding.rvAddress.layoutManager = LinearLayoutManager(this)
        mAdapter = ThirdAddressAdapter()
        mBinding.rvAddress.adapter = mAdapter

        initListener()
        initData()
    }

    private fun initListener() {
        // Both views share one handler, debounced with a 500 ms window, and it branches on the
        // clicked view's id.
        ClickUtils.applyGlobalDebouncing(
            arrayOf<View>(mBinding.tvSubmit, mBinding.ivUsingStatus), 500L
        ) {
            if (it.id == R.id.iv_using_status) {
                // Toggle: enabled (1) becomes 0, anything else becomes 1
                val status = mViewModel.status.value
                submitContent(
                    if (status == 1) {
                        0
                    } else {
                        1
                    }
                )
            } else if (it.id == R.id.tv_submit) {
                val status = mViewModel.status.value
                // Submit keeps the current status and sends 0 when none has been received yet.
                submitContent(status ?: 0)
            }
        }
    }

    private fun initData() {
        mViewModel.requestPushNetStreamOutUrl()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.netStreamData.collect {
                // A null or empty list leaves the adapter and the hidden controls as they are;
                // null entries are dropped before submitting.
                if (!it.isNullOrEmpty()) {
                    mAdapter.submitList(it.filterNotNull())
                    mBinding.tvSubmit.isVisible = true
                    mBinding.tvStopUsing.isVisible = true
                    mBinding.tvStartUsing.isVisible = true
                    mBinding.ivUsingStatus.isVisible = true
                }
            }
        }

        lifecycleScope.launch {
            // Status collection begins only after this 300 ms delay, so any earlier status is
            // applied only once the delay ends.
            delay(300L)
            mViewModel.status.collect {
                if (it == 1) {
                    mBinding.ivUsingStatus.isSelected = true
                    mBinding.tvSubmit.isSelected = true
                    mAdapter.toggleSettingStatus(true)
                } else {
                    mBinding.ivUsingStatus.isSelected = false
                    mBinding.tvSubmit.isSelected = false
                    mAdapter.toggleSettingStatus(false)
                }
            }

        }
    }

    private fun submitContent(status: Int) {
        val stringBuilder = StringBuilder()
        // For example, items "a" and "b" build "a,b,", and removing the last character leaves
        // "a,b".
        mAdapter.items.forEach {
            stringBuilder.append(it).append(",")
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndex)
        val content = stringBuilder.toString()
        mViewModel.setPushNetStreamOutUrl(content, status)
        // The keyboard is hidden after the request is handed to the view model.
        KeyboardUtils.hideSoftInput(this)
    }


    companion object {
        /**
         * 打开当前界面
         */
        fun start(context: Context) {
            // Starts the screen with a plain intent that carries no extras.
            context.startActivity(Intent(context, ThirdPushStreamActivity::class.java))
        }
    }
}
