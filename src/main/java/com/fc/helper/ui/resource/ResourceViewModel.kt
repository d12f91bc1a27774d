package com.fc.helper.ui.resource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.resource.ResourceDate
import com.fc.helper.data.model.resource.ResourceValue
import com.fc.helper.data.repository.resource.ResourceRepository
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * 我的资源：视频时长与存储空间的用量查询
 */
@HiltViewModel
class ResourceViewModel @Inject constructor(private val repo: ResourceRepository) : BaseViewModel() {

    /**
     * Hold no value until one is set.
     */
    val mStartTime = MutableLiveData<Calendar>()
    val mEndTime = MutableLiveData<Calendar>()

    /** 当前资源类型：视频时长 / 存储空间 */
    var mResourceType: String = "视频时长"

    /**
     * Exact match on the label; any other string counts as storage.
     */
    val durationType: Boolean
        get() = mResourceType == "视频时长"

    // Shared, not state flows: the same span asked again after a type switch must redraw the chart.
    private val _mDurationUsageList = MutableSharedFlow<List<ResourceValue>?>()
    val mDurationUsageList: SharedFlow<List<ResourceValue>?> = _mDurationUsageList

    private val _mOssUseList = MutableSharedFlow<List<ResourceValue>?>()
    val mOssUseList: SharedFlow<List<ResourceValue>?> = _mOssUseList

    /** 团队视频时长用量 */
    fun startDurationUsage(start: String, end: String) {
        // Each call starts its own collector; earlier requests keep running, so results may arrive
        // out of order.
        viewModelScope.launch {
            repo.requestTeamDurationUsage(ResourceDate(start, end)).collect {
                // With no replay, a result emitted while nothing collects is lost; loading and
                // other states are ignored.
                when (it) {
                    is DataState.Success -> _mDurationUsageList.emit(it.data)
                    is DataState.Error -> showMessage(it.exception.message ?: "")
                    else -> {}
                }
            }
        }
    }

    /** 团队存储空间用量 */
    fun startOssUsage(start: String, end: String) {
        viewModelScope.launch {
            repo.requestTeamOssUsage(ResourceDate(start, end)).collect {
                // Same rules as duration: no replay, and errors are only shown as a message.
                when (it) {
                    is DataState.Success -> _mOssUseList.emit(it.data)
                    is DataState.Error -> showMessage(it.exception.message ?: "")
                    else -> {}
                }
            }
        }
    }
}
