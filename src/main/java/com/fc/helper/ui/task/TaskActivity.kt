/*
 * Shows a task list split into pending and processed tabs, with pull-to-refresh, paged loading at
 * the list end, and a button per item that opens its detail screen. Tab clicks, refresh gestures
 * and load-more callbacks only ask TaskViewModel for work. The results return through its flows,
 * which createObserver collects into the adapter, the count badge, the refresh spinner and the
 * trailing load state. The helper is assigned in initRecyclerView and is read by the load-more
 * collector, so initRecyclerView must run before that collector receives a state.
 */
package com.fc.helper.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.databinding.ActivityTaskBinding
import com.fc.helper.ui.task.detail.TaskDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * @Description: 任务Activity
 */
@AndroidEntryPoint
class TaskActivity : Hilt_TaskActivity<ActivityTaskBinding>() {

    //列表适配器与加载更多适配器的组合helper，在initRecyclerView中初始化
    private lateinit var helper: QuickAdapterHelper
    /**
     * One view model is shared by every listener and collector here; viewModels() scopes it to
     * this activity, so its flows outlive configuration changes.
     */
    private val mViewModel: TaskViewModel by viewModels()
    val mAdapter: TaskAdapter  by lazy { TaskAdapter() }

    /**
     * The launcher is registered as a property initializer, so registration happens before the
     * activity starts, as AndroidX requires; only a RESULT_OK return refreshes, and a cancelled
     * detail screen leaves the list as it is.
     */
    private val taskDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            mViewModel.refresh()
        }
    }

    override fun layoutId(): Int = R.layout.activity_task

    override fun initView(savedInstanceState: Bundle?) {

        mBinding.tbvTitle.setTvTitleText(R.string.task_inspection)
        selectTab(0)

        initRecyclerView()
        initRefreshLayout()
        initListener()
        initData()
    }

    private fun initRecyclerView() {
        mBinding.rvTask.layoutManager = LinearLayoutManager(this)

        // 初始化 helper（左侧是 mAdapter，右侧是交给 helper托管的加载更多适配器）
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object :
                TrailingLoadStateAdapter.OnTrailingListener {
                // isAllowLoading always returns true, so whether onLoad fires again depends on the
                // trailingLoadState set in createObserver: NotLoading(true) marks the end of the
                // data.
                override fun onLoad() {
                    // 加载更多触发时调用
                    mViewModel.loadMore()
                }

                override fun onFailRetry() {
                    // 加载失败重试
                    mViewModel.loadMore()
                }

                override fun isAllowLoading(): Boolean {
                    // 返回是否允许加载更多
                    return true
                }
            }).build()

        // 设置 RecyclerView 的适配器为 helper.adapter
        mBinding.rvTask.adapter = helper.adapter

        // With the state view enabled, the adapter shows stateView in place of rows when the
        // submitted list is empty.
        mAdapter.isStateViewEnable = true

        // 自定义状态视图，显示“没有更多”文案
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.layout_custom_loading_view, null)
            .apply {
                // The loading layout is reused with the library's load-end text and a hidden
                // progress bar, so an empty list reads as having no more data.
                findViewById<TextView>(R.id.tv_loading_text)
                    // 用库自带的 "brvah_load_end" 文案
                    .setText(com.chad.library.adapter4.R.string.brvah_load_end)
                // 隐藏进度动画
                findViewById<View>(R.id.progressBar)
                    .isVisible = false
            }

        // 设置为适配器的状态视图
        mAdapter.stateView = customView
    }


    /**
     * SwipeRefreshLayout 下拉刷新初始化
     */
    private fun initRefreshLayout() {
        mBinding.srlTask.setOnRefreshListener {
            mViewModel.refresh()
        }
    }

    /**
     * 返回本页面时刷新列表
     */
    override fun onRestart() {
        super.onRestart()
        // This runs on each return to this activity after it was stopped, separately from the
        // refresh that the result launcher triggers.
        mViewModel.refresh()
    }

    /**
     * 设置各种点击
     */
    private fun initListener() {
        // Both tabs share one 500 ms debounce, and tapping the tab that is already selected
        // returns early, so no reload is requested.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(mBinding.tvTaskPending, mBinding.tvTaskProcessed),
            500L
        ) {
            when (it.id) {
                R.id.tv_task_pending -> {
                    if (mBinding.tvTaskPending.isSelected) return@applyGlobalDebouncing // 已经是待处理，直接返回
                    selectTab(0) // 选中待处理
                }

                R.id.tv_task_processed -> {
                    if (mBinding.tvTaskProcessed.isSelected) return@applyGlobalDebouncing // 已经是已处理，直接返回
                    selectTab(1) // 选中已处理
                }
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.tv_handle) { _, _, position ->
            val item =
                mAdapter.getItem(position) // 获取点击的项目
            // getItem can return null for a stale position, and then a null id is passed to the
            // detail screen.
            TaskDetailActivity.start(this, item?.id, taskDetailLauncher)
        }
    }

    private fun initData() {
        mViewModel.getTaskList()
    }

    private fun selectTab(index: Int) {
        // Index 0 selects pending and any other index selects processed; for example, selectTab(1)
        // deselects pending, selects processed and calls getTaskList(false).
        val id = if (index == 0) R.id.tv_task_pending else R.id.tv_task_processed

        mBinding.tvTaskPending.isSelected = id == R.id.tv_task_pending
        mBinding.tvTaskProcessed.isSelected = id != R.id.tv_task_pending

        mViewModel.getTaskList(
            mBinding.tvTaskPending.isSelected
        )
    }

    override fun createObserver() {
        // 在协程中收集任务列表数据流，并提交到适配器进行显示
        lifecycleScope.launch {
            // Each emission replaces the whole displayed list through submitList.
            mViewModel.taskList.collect { list ->
                mAdapter.submitList(list) // 将任务列表提交到适配器
            }
        }

        // 在协程中收集任务总数数据流，并更新任务总数显示
        lifecycleScope.launch {
            // A total of 0 hides the badge; a total of 3 shows it with the text "3".
            mViewModel.totalCount.collect { total ->
                mBinding.tvTaskPendingNum.isVisible = total != 0
                mBinding.tvTaskPendingNum.text = total.toString()

            }
        }

        // 在协程中收集刷新状态数据流，并更新 UI 显示刷新状态
        lifecycleScope.launch {
            // Idle leaves the spinner as it is, and both completion and error stop it.
            mViewModel.refreshState.collect { state ->
                when (state) {
                    is TaskViewModel.RefreshState.Idle -> {}
                    is TaskViewModel.RefreshState.Refreshing -> mBinding.srlTask.isRefreshing = true
                    is TaskViewModel.RefreshState.RefreshComplete -> mBinding.srlTask.isRefreshing =
                        false

                    is TaskViewModel.RefreshState.RefreshError -> mBinding.srlTask.isRefreshing =
                        false
                }
            }
        }

        // 在协程中收集加载更多状态数据流，并更新 UI 显示加载更多状态

        lifecycleScope.launch {
            // LoadComplete maps to NotLoading(false), so scrolling can load again; LoadEnd maps to
            // NotLoading(true), which stops onLoad; Error shows the retry item, which calls
            // onFailRetry.
            mViewModel.loadMoreState.collect { state ->
                when (state) {
                    is TaskViewModel.LoadMoreState.Idle -> {}

                    is TaskViewModel.LoadMoreState.Loading -> {
                        helper.trailingLoadState = LoadState.Loading
                    }

                    is TaskViewModel.LoadMoreState.LoadComplete -> {
                        helper.trailingLoadState = LoadState.NotLoading(false)
                    }

                    is TaskViewModel.LoadMoreState.LoadEnd -> {
                        // 没有更多数据
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    }

                    is TaskViewModel.LoadMoreState.LoadError -> {
                        // Only a fixed message reaches the trailing view; the cause of the failure
                        // is not passed on.
                        helper.trailingLoadState = LoadState.Error(Throwable("加载失败"))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, so the first tab and list load come from initView
         * alone.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TaskActivity::class.java))
        }
    }
}
