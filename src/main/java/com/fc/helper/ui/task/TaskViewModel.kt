/*
 * Loads a paged list of inspection tasks for the locally stored user and exposes the list, a total
 * count, a refresh status and a load-more status as read-only state flows. getTaskList, refresh
 * and loadMore set the page counter and last-page flag, then call loadData, which requests one
 * page and either replaces or appends the list. The handle flag from the last getTaskList call
 * stays in effect for later refresh and loadMore calls. handleTask separately sends an accept
 * request for one task and reports back through callbacks.
 */
package com.fc.helper.ui.task

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.repository.task.TaskRepository
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TaskViewModel @Inject constructor(private val repo: TaskRepository) :BaseViewModel() {

    /**
     * Stays null until the first successful load, so null means nothing has loaded yet, which
     * differs from an empty result.
     */
    private val _taskList = MutableStateFlow<List<InspectionTask>?>(null)
    val taskList = _taskList.asStateFlow()

    private val _refreshState = MutableStateFlow<RefreshState>(RefreshState.Idle)
    val refreshState = _refreshState.asStateFlow()

    private val _loadMoreState = MutableStateFlow<LoadMoreState>(LoadMoreState.Idle)
    val loadMoreState = _loadMoreState.asStateFlow()

    /**
     * Only updated while isHandle is true, so loading the other list keeps the previous count.
     */
    private val _totalCount = MutableStateFlow(0)
    val totalCount = _totalCount.asStateFlow()

    private var currentPage = 1
    private val pageSize = 20
    /**
     * Derived from the size of the last page received: a page of 13 items with pageSize 20 marks
     * the end.
     */
    private var isLastPage = false
    /**
     * True by default and kept between calls, so refresh and loadMore reuse the filter chosen by
     * the last getTaskList call.
     */
    private var isHandle = true

    /**
     * 获取任务列表
     */
    fun getTaskList(handle: Boolean = true) {
        isHandle = handle
        currentPage = 1
        isLastPage=false
        // A failed first load changes no flow, because the error branch only reports refresh and
        // load-more failures.
        loadData(true)
    }


    /**
     * 刷新
     */
    fun refresh() {
        currentPage = 1
        isLastPage=false
        _refreshState.value = RefreshState.Refreshing
        loadData(true, true)
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // Once the end is known, no request is made and LoadEnd is set again.
        if (isLastPage) {
            _loadMoreState.value = LoadMoreState.LoadEnd
            return
        }
        // The page is advanced before the request, and loadData reads currentPage when its
        // coroutine runs.
        currentPage++
        _loadMoreState.value = LoadMoreState.Loading
        loadData(false)
    }

    /**
     * 加载数据
     */
    private fun loadData(isFirstLoad: Boolean, isRefresh: Boolean = false) {
        viewModelScope.launch {
            val user = getLocalUserInfo()
            val map = mutableMapOf<String,Any>(
                "page" to currentPage,
                "pageSize" to pageSize,
                "rectificationCandidates" to user.mUId
            )
            // The repository receives status codes "1", "2", "3" and "5" for the handle list, or
            // "4" otherwise.
            val state = if(isHandle) listOf("1","2","3","5") else listOf("4")
            // Each emission is handled in turn, and states other than Success and Error fall
            // through to the empty branch.
            repo.requestInspectionTaskList(map,state).collect {
                when (it) {
                    is DataState.Success -> {
                        val list = it.data?.data ?: emptyList()
                        // A full page of exactly 20 leaves isLastPage false, so the next loadMore
                        // asks for another page, which may come back empty.
                        isLastPage = list.size < pageSize
                        if(isHandle){
                            _totalCount.value = it.data?.total ?: 0
                        }
                        if (isFirstLoad) {
                            _taskList.value = list
                        }else {
                            // The list is copied before appending so that a new value is assigned,
                            // since StateFlow skips a value equal to the current one.
                            val currentList = _taskList.value?.toMutableList() ?: mutableListOf()
                            currentList.addAll(list)
                            _taskList.value = currentList
                        }
                        // Refresh also reports through refreshState; every load sets loadMoreState,
                        // so a new tab or a refresh starts paging again.
                        if (isRefresh) {
                            _refreshState.value = RefreshState.RefreshComplete
                        }
                        if (isLastPage) {
                            _loadMoreState.value = LoadMoreState.LoadEnd
                        }else {
                            _loadMoreState.value = LoadMoreState.LoadComplete
                        }
                    }
                    is DataState.Error -> {
                        if (isRefresh) {
                            _refreshState.value = RefreshState.RefreshError(it.exception.message ?: "刷新失败")
                        }else if(!isFirstLoad) {
                            // The page was advanced before the request, so a retry asks for it again.
                            currentPage--
                            _loadMoreState.value = LoadMoreState.LoadError(it.exception.message ?: "加载失败")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    sealed class RefreshState {
        object Idle : RefreshState()
        object Refreshing : RefreshState()
        object RefreshComplete : RefreshState()
        data class RefreshError(val message: String) : RefreshState()
    }

    sealed class LoadMoreState {
        object Idle : LoadMoreState()
        object Loading : LoadMoreState()
        object LoadComplete : LoadMoreState()
        object LoadEnd : LoadMoreState()
        data class LoadError(val message: String) : LoadMoreState()
    }

    /**
     * Passes the task id to the accept request and calls success or failure for each Success or
     * Error emission, without changing any list state.
     */
    fun handleTask(id: Int,success: () -> Unit,failure: () -> Unit) {
        viewModelScope.launch {
            repo.requestInspectionTaskAccept(id).collect{
                when (it) {
                    is DataState.Success -> {
                        success()
                    }
                    is DataState.Error -> {
                        failure()
                    }
                    else -> {}
                }
            }
        }
    }

}
