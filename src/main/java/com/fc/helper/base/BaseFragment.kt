package com.fc.helper.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * @desc: BaseFragment Fragment基类
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {

    // Cleared after the first resume of each view, so the lazy load runs once per view.
    private var isFirstLoad = true

    /**
     * 获取布局ID
     */
    abstract fun layoutId(): Int

    /**
     * 初始化 view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 创建观察者
     */
    abstract fun createObserver()

    /**
     * 懒加载，第一次可见时调用
     */
    abstract fun lazyLoadData()

    /**
     * 初始化数据，懒加载之后调用
     */
    open fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so a view that is recreated, for example from the back stack,
        // loads its data again.
        isFirstLoad = true
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume of each view only. Observers were already created in
        // onViewCreated, so they see the data that lazyLoadData produces, and initData runs after
        // it.
        if (isFirstLoad) {
            isFirstLoad = false
            lazyLoadData()
            initData()
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle clicks.
     */
    override fun onClick(v: View?) {
    }
}
