/*
 * Activity base that inflates a DB data binding from layoutId, keeps it in mBinding and gives its
 * root to BaseActivity as the content view. Subclasses override layoutId, since the default is 0.
 */
package com.fc.helper.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @desc: BaseDbActivity Activity基类
 */
abstract class BaseDbActivity<DB : ViewDataBinding> : BaseActivity() {

    lateinit var mBinding: DB

    override fun initDataBind(): View {
        mBinding = DataBindingUtil.inflate(layoutInflater, layoutId(), null, false)
        return mBinding.root
    }

    override fun layoutId() = 0
}
