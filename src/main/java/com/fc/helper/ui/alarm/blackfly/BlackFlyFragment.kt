/*
 * Shows the trajectory list from the activity's shared alarm device view model in a spaced
 * vertical list, and opens a disposal dialog for a tapped row. The two collectors in
 * createObserver both feed the same adapter: each list emission replaces its contents, and a
 * statistic update with no pending items empties it. mViewModel is set in initView, so
 * createObserver needs initView to have run first.
 */
package com.fc.helper.ui.alarm.blackfly

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.databinding.FragmentBlackFlyBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.utils.ext.setUniformSpacing
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BlackFlyFragment :
    Hilt_BlackFlyFragment<FragmentBlackFlyBinding>() {

    private lateinit var mViewModel: AlarmDeviceViewModel

    private val mAdapter = BlackFlyAdapter()

    override fun layoutId(): Int = R.layout.fragment_black_fly

    override fun initView(savedInstanceState: Bundle?) {
        // Scoping to the activity gives every fragment of that activity the same view model
        // instance.
        mViewModel = ViewModelProvider(requireActivity())[AlarmDeviceViewModel::class.java]

        mBinding.rvAlarmBlackFly.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
            setUniformSpacing(10f)
        }

        // With the state view enabled, an empty list shows the layout set in onStart instead of
        // blank space.
        mAdapter.isStateViewEnable = true
        initListener()
    }

    override fun onStart() {
        super.onStart()
        mAdapter.setStateViewLayout(requireContext(), R.layout.layout_custom_loading_view)
    }

    private fun initListener() {
        mAdapter.addOnDebouncedChildClick(R.id.tv_alarm_disposal) { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            // Showing it on the child fragment manager ties the dialog to this fragment's
            // lifecycle.
            BlackFlyDialog(item).show(childFragmentManager, "BlackFlyDialog")
        }
    }

    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.trajectoryDataList.collect { list ->
                mAdapter.submitList(list)
            }
        }
        lifecycleScope.launch {
            mViewModel.statisticUpdate.collect {
                // Nothing pending any more: clear the list
                if (it != null && it.pendingCount == 0) {
                    // Submitting null empties the adapter, so the state view appears. A null
                    // update, or any non-zero pending count, leaves the list as it is.
                    mAdapter.submitList(null)
                }
            }
        }
    }

    /**
     * Does nothing here, because data reaches the adapter only through the collectors.
     */
    override fun lazyLoadData() {

    }

}
