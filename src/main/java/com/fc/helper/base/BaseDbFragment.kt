/*
 * Fragment base that holds its data binding only between onCreateView and onDestroyView, so the
 * fragment does not keep its view tree after the view is destroyed.
 */
package com.fc.helper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @desc：BaseDbFragment Fragment基类
 */
abstract class BaseDbFragment<DB : ViewDataBinding> : BaseFragment() {


    private var _binding: DB? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val mBinding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun layoutId() = 0
}
