/*
 * Shows a paged list of alarm inspections and lets the user handle each one through a dialog. The
 * first page is requested in lazyLoadData, and later pages are requested by the trailing
 * load-state footer. Both requests use PageInfo.page. The inspectionList collector either replaces
 * or appends items, sets the footer state, and advances the page. When the view model reports a
 * handled id, that item is removed from the list.
 */
package com.fc.helper.ui.alarm.inspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.databinding.FragmentInspectionBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.utils.ext.setUniformSpacing
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InspectionFragment : Hilt_InspectionFragment<FragmentInspectionBinding>() {

    private val mAdapter: InspectionAdapter = InspectionAdapter()
    lateinit var mHelper: QuickAdapterHelper

    private lateinit var mViewModel: AlarmDeviceViewModel

    /**
     * Holds the next page to request; it starts at 1 and is advanced only by the list collector.
     */
    val mPageInfo: PageInfo = PageInfo()

    override fun layoutId(): Int {
        return R.layout.fragment_inspection
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the host activity, so this view model outlives the fragment's own lifecycle.
        mViewModel = ViewModelProvider(requireActivity())[AlarmDeviceViewModel::class.java]
        mBinding.rvAlarmInspection.layoutManager = LinearLayoutManager(requireContext())
        initAdapter()
        // The helper's adapter wraps mAdapter with the trailing load footer, so the footer only
        // appears when this one is attached.
        mBinding.rvAlarmInspection.adapter = mHelper.adapter
        mBinding.rvAlarmInspection.setUniformSpacing(10f)
    }

    private fun initAdapter() {
        // Both callbacks request mPageInfo.page, which the collector has already advanced past the
        // last loaded page.
        mHelper = QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            override fun onFailRetry() {
                //请求失败，重新请求
                mViewModel.requestAlarmInspectionList(page = mPageInfo.page)
            }

            override fun onLoad() {
                //加载中，网络请求
                mViewModel.requestAlarmInspectionList(page = mPageInfo.page)
            }
        }).build()
        mAdapter.isStateViewEnable = true

        mAdapter.addOnDebouncedChildClick(R.id.tv_alarm_disposal) { adapter, _, position ->
            val entity = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            InspectionDialog(entity).show(childFragmentManager, "InspectionDialog")
        }
    }

    override fun onStart() {
        super.onStart()
        // Restores the loading layout on every start, replacing any end-of-list view set by the
        // collector.
        mAdapter.setStateViewLayout(requireContext(), R.layout.layout_custom_loading_view)
    }

    override fun lazyLoadData() {
        mViewModel.requestAlarmInspectionList()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.inspectionList.collect {
                // A null emission resets paging, so the next list is submitted as a fresh first
                // page.
                if (it == null) {
                    mPageInfo.resetPage()
                    return@collect
                }
                // An empty result swaps the state view for a copy of the loading layout showing
                // the end text with its progress bar hidden.
                if (it.isEmpty()) {
                    val view = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_custom_loading_view, null)
                    val tvLoadingText = view.findViewById<TextView>(R.id.tv_loading_text)
                    tvLoadingText.setText(com.chad.library.adapter4.R.string.brvah_load_end)
                    val progressBar = view.findViewById<View>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                    mAdapter.stateView = view
                }

                if (mPageInfo.isFirstPage()) {
                    mAdapter.submitList(it)
                } else {
                    mAdapter.addAll(it)
                }
                // A full page of 10 or more keeps loading enabled. With 7 items, NotLoading(true)
                // marks the end of the list.
                if (it.size >= 10) {
                    mHelper.trailingLoadState = LoadState.NotLoading(false)
                } else {
                    mHelper.trailingLoadState = LoadState.NotLoading(true)
                }
                // Runs after every non-null emission, even an empty one; after page 1 loads, page
                // becomes 2.
                mPageInfo.nextPage()
            }
        }

        mViewModel.mHandleAiWarningResult.observe(this) {
            if (it.isNullOrEmpty()) {
                return@observe
            }
            // The result is an id string parsed with toInt and matched against mId; if nothing
            // matches, the list is left unchanged.
            mAdapter.items.find { item -> item.mId == it.toInt() }?.let { entity ->
                mAdapter.remove(entity)
            }
        }
    }

    class PageInfo {
        var page: Int = 1

        fun isFirstPage(): Boolean {
            return page == 1
        }

        fun nextPage() {
            page++
        }

        fun resetPage() {
            page = 1
        }
    }
}
