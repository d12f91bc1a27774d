/*
 * Dialog base that inflates a DB data binding from layoutId without attaching it to the container,
 * keeps it in mBinding and returns its root. BaseDialog then calls initView and createObserver in
 * onViewCreated, after mBinding is set.
 */
package com.fc.helper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @desc  BaseDbDialog Dialog基类
 */
abstract class BaseDbDialog<DB : ViewDataBinding>: BaseDialog() {


    lateinit var mBinding: DB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(layoutInflater, layoutId(), container, false)
        return mBinding.root
    }


    override fun layoutId() = 0
}
