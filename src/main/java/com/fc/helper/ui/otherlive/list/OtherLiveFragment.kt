/*
 * Lists push addresses for other live platforms, using a ProductPushStreamViewModel held at
 * activity scope. Every onResume asks the view model to reload the list, and each non-null
 * emission of its list flow replaces the adapter's items. Tapping a row's icons can delete it
 * after confirmation, open the add/edit screen with the bean, show a QR code of push_url, or copy
 * push_url to the clipboard. A deletion is applied locally: when deleteResult emits, only the row
 * whose id matches is removed, without refetching.
 */
package com.fc.helper.ui.otherlive.list

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.databinding.FragmentOtherLiveBinding
import com.fc.helper.ui.otherlive.ProductPushStreamViewModel
import com.fc.helper.utils.ext.copyTextToClipboard
import com.fc.helper.utils.ext.setUniformSpacing
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.showQRCodeDialog
import com.hjq.toast.Toaster
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 其他直播平台
 */
@AndroidEntryPoint
class OtherLiveFragment : Hilt_OtherLiveFragment<FragmentOtherLiveBinding>() {

    private lateinit var mViewModel: ProductPushStreamViewModel

    private val mAdapter: OtherLiveAdapter by lazy {
        OtherLiveAdapter()
    }

    override fun layoutId(): Int = R.layout.fragment_other_live

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to requireActivity(), so other fragments in the same activity that ask this way
        // share the instance and its flows.
        mViewModel = ViewModelProvider(requireActivity())[ProductPushStreamViewModel::class.java]

        mBinding.tbvTitle.apply {
            setTvTitleText(R.string.generate_push_address)
            setBackgroundColor(Color.WHITE)
            setTvLeftOnClickListener {
                requireActivity().finish()
            }
        }

        mBinding.rvLive.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        mBinding.rvLive.adapter = mAdapter
        mBinding.rvLive.setUniformSpacing(10f)
    }

    /**
     * Left empty because loading happens in onResume instead.
     */
    override fun lazyLoadData() = Unit

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the add/edit screen, so changes made
        // there show up.
        mViewModel.requestOtherLiveList()
    }

    override fun createObserver() {
        mBinding.tvAddAddress.setOnClickListener {
            // No bean is passed, so the add/edit screen opens for a new entry.
            navigate()
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_delete) { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            // Deletion runs only after the user confirms; the row is removed later, when
            // deleteResult reports the id.
            showMessageExt("确定删除吗？", positiveAction = {
                mViewModel.requestDeleteOtherLive(item.id)
            })
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_edit) { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            navigate(item)
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_code) { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            // The QR dialog gets push_url with a label prefix.
            showQRCodeDialog("地址:${item.push_url}", "二维码")
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_copy) { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            requireActivity().copyTextToClipboard(item.push_url)
            Toaster.show("复制成功")
        }

        lifecycleScope.launch {
            mViewModel.list.collect {
                // Null emissions are skipped and leave the current list unchanged.
                it ?: return@collect
                mAdapter.submitList(it)
            }
        }

        lifecycleScope.launch {
            mViewModel.deleteResult.collect {
                // The pair's second value is the deleted id. If no row has that id, nothing
                // changes.
                it ?: return@collect
                mAdapter.items.find { item ->
                    item.id == it.second
                }?.apply {
                    mAdapter.remove(this)
                }
            }
        }
    }

    /**
     * A null bean opens the same destination for adding. A non-null bean opens it for editing that
     * entry.
     */
    private fun navigate(bean: OtherLiveBean? = null) {
        val action = OtherLiveFragmentDirections
            .actionOtherLiveFragmentToAddOrUpdateOtherLiveFragment(bean)
        findNavController().navigate(action)
    }
}
