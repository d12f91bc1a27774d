/*
 * Hosts the bottom-navigation home screen, keeping one fragment per tab inside fragment_container
 * and switching between them by hiding and showing instead of replacing. The current tag, the
 * current fragment and the last selected menu item live in MainViewModel, so they outlive a
 * rotation. initView reattaches the stored page, opens the push-stream tab and starts the socket
 * and message collection, while createObserver wires the update-check flow and the tab listener.
 * Every tab change goes through switchFragment, which resolves a fragment by class-name tag and
 * then runs a single add or hide/show transaction.
 */
package com.fc.helper.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.ui.home.personalcenter.PersonalCenterFragment
import com.fc.helper.ui.home.pushstream.PushStreamFragment
import com.fc.helper.ui.home.task.TaskFragment
import com.fc.helper.ui.home.update.AppUpdateDialog
import com.fc.helper.utils.ext.removeDefaultLongClickListener
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.databinding.ActivityMainBinding
import com.fc.helper.R

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

/**
 * @desc: 主页面
 */

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    // 懒加载创建viewModel
    private val mViewModel: MainViewModel by viewModels()

    override fun layoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // 设置底部导航图标大小和选中文字样式
        mBinding.bottomNavigation.setItemIconSizeRes(R.dimen.bottom_navigation_icon_size)
        mBinding.bottomNavigation.setItemTextAppearanceActiveBoldEnabled(false)

        // 移除底部按钮的长按提示
        mBinding.bottomNavigation.removeDefaultLongClickListener()

        // After a rotation the stored page belongs to the destroyed activity's manager: this
        // manager's copy of it is the one later switches hide.
        mViewModel.mCurFragment = supportFragmentManager.findFragmentByTag(mViewModel.mCurFragmentTag)
        // On first launch the stored tag differs, so this adds the push-stream page; if that tag
        // is already stored, switchFragment returns without a transaction.
        val fragmentTag = PushStreamFragment::class.java.name
        switchFragment(fragmentTag)
        // The first page's item counts as the selected one, so the first switch gives its icon back.
        if (mViewModel.mMenuItem == null) {
            mViewModel.mMenuItem = mBinding.bottomNavigation.menu.findItem(R.id.pushStreamFragment)
        }
        // 后退按下事件处理
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // A back press is handed to finishAllActivity instead of the default finish of this
            // activity alone.
            override fun handleOnBackPressed() {
                ActivityManagerUtils.finishAllActivity()
            }
        })

        // 连接websocket
        mViewModel.connectWebSocket()
        // 收集消息
        mViewModel.collectMessages()
    }

    override fun createObserver() {
        //检查更新状态
        lifecycleScope.launch {
            mViewModel.appInfo.collect {
                // Null values are skipped; each non-null value is handled and then resetAppInfo is
                // called.
                it ?: return@collect
                if (DeviceUtils.isNeedUpdate(it.mVersion)) {
                    val dialog =
                        AppUpdateDialog(it.mVersion, it.mPath, it.mRemarks)
                    dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
                } else {
                    // The up-to-date toast appears only when mIsAutoCheck is false, so other
                    // checks that find no update end silently.
                    if (!it.mIsAutoCheck) {
                        showMessage("当前版本为最新版本")
                    }
                }
                mViewModel.resetAppInfo()
            }
        }
        //监听底部按钮点击事件
        mBinding.bottomNavigation.setOnItemSelectedListener { item ->
            if (!item.isChecked) {
                // Tapping the tab that is already checked does nothing. Otherwise the previously
                // selected item, remembered in mMenuItem, gets its unchecked icon back before the
                // new item is styled.
                val menuId = mViewModel.mMenuItem?.itemId
                if (menuId == R.id.pushStreamFragment) {
                    mBinding.bottomNavigation.menu.findItem(R.id.pushStreamFragment).icon =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_push_stream_way_unchecked
                        )
                } else if (menuId == R.id.taskFragment) {
                    mBinding.bottomNavigation.menu.findItem(R.id.taskFragment).icon =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_task_unchecked
                        )
                } else if (menuId == R.id.personalCenterFragment) {
                    mBinding.bottomNavigation.menu.findItem(R.id.personalCenterFragment).icon =
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_personal_center_unchecked
                        )
                }
                when (item.itemId) {
                    R.id.pushStreamFragment -> {
                        item.icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_push_stream_way_checked)
                        val fragmentTag = PushStreamFragment::class.java.name
                        switchFragment(fragmentTag)
                    }

                    R.id.taskFragment -> {
                        // The task tab has no separate checked drawable here, so the unchecked one
                        // is tinted with color_1c83ff instead.
                        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_task_unchecked)
                        drawable?.setTint(ContextCompat.getColor(this, R.color.color_1c83ff))
                        item.icon = drawable
                        val fragmentTag = TaskFragment::class.java.name
                        switchFragment(fragmentTag)
                    }

                    R.id.personalCenterFragment -> {
                        item.icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_personal_center_checked)
                        val fragmentTag = PersonalCenterFragment::class.java.name
                        switchFragment(fragmentTag)
                    }
                }
                // Stored after styling so the next selection knows which item's icon to reset.
                mViewModel.mMenuItem = item
            }
            // Returning true lets the navigation view mark the item selected, including when it
            // was already checked and everything above was skipped.
            true
        }
        // 检查最新版本
        mViewModel.checkLatestVersionApp(true)
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from another activity refreshes the task list, but only while the task page
        // is the current one.
        if (mViewModel.mCurFragmentTag == TaskFragment::class.java.name) {
            mViewModel.getTaskList()
        }
    }

    /**
     * 切换fragment
     * @param newFragmentTag fragment tag
     */
    private fun switchFragment(newFragmentTag: String) {
        // Skipping the current tag avoids a transaction whose hide and show would both target the
        // same fragment.
        if (newFragmentTag == mViewModel.mCurFragmentTag) {
            return
        }
        mViewModel.mCurFragmentTag = newFragmentTag
        // The tag is stored before the lookup, while mCurFragment still points at the outgoing
        // page, which _switchFragment then hides.
        val nextFrag: Fragment = getFragmentByTag(mViewModel.mCurFragmentTag)
        _switchFragment(mViewModel.mCurFragment, nextFrag, mViewModel.mCurFragmentTag)
    }

    /**
     * 通过tag获取fragment
     * @param fragmentTag fragment tag
     * @return fragment
     */
    private fun getFragmentByTag(fragmentTag: String): Fragment {
        // 从FragmentManager中尝试获取 Fragment 对象
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(fragmentTag)
        // 如果从FragmentManager中未找到已存在的 Fragment 对象，则构造新的 Fragment 实例
        if (fragment == null) {
            try {
                // 使用反射创建 Fragment 实例
                val clazz = Class.forName(fragmentTag)
                // Tags are fully qualified class names. For example, TaskFragment::class.java.name
                // resolves to TaskFragment through Class.forName, and newInstance needs a public
                // no-argument constructor.
                fragment = clazz.newInstance() as Fragment
            } catch (e: Exception) {
                // Any failure falls back to a new PushStreamFragment, which is still added under
                // the requested tag.
                fragment = PushStreamFragment()
            }
        }
        return fragment
    }

    /**
     * 显示和隐藏fragment
     * @param from 隐藏的
     * @param to 显示的
     * @param tag fragment tag
     */
    private fun _switchFragment(from: Fragment?, to: Fragment, tag: String) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // from is null on first launch. The isAdded checks prevent adding a fragment twice, which
        // FragmentManager rejects with IllegalStateException.
        if (from == null) {
            if (!to.isAdded) {
                transaction.add(R.id.fragment_container, to, tag)
            } else {
                transaction.show(to)
            }
        } else {
            if (!to.isAdded) {
                transaction.hide(from).add(R.id.fragment_container, to, tag)
            } else {
                transaction.hide(from).show(to)
            }
        }
        // commit is asynchronous, but mCurFragment is updated right away so the next switch hides
        // this page.
        transaction.commit()
        mViewModel.mCurFragment = to
    }

}
