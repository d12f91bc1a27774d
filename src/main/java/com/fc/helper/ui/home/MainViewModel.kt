/*
 * Backs the home screen by holding its selected fragment, menu item and tag, and by exposing three
 * StateFlows: a blink flag, update info and a pending-task count. Each network action launches in
 * viewModelScope and collects a DataState flow from CommonRepository. Loading is ignored, Success
 * is written into a StateFlow, and Error is shown as a message, except for the task count, which
 * drops errors. For WebSocket traffic, connectWebSocket opens the socket and collectMessages must
 * run for trajectory messages to update the blink flag.
 */
package com.fc.helper.ui.home

import android.annotation.SuppressLint
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.AppInfo
import com.fc.helper.data.model.alarm.TrajectoryDataItem
import com.fc.helper.data.model.socket.BaseSocketResponse
import com.fc.helper.data.repository.common.CommonRepository
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl
import com.fc.helper.data.repository.websocket.WebSocketState
import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val repo: CommonRepository,
    private val webSocketRepositoryImpl: WebSocketRepositoryImpl
) : BaseViewModel() {

    /**
     * These three fields survive configuration changes because they live in a ViewModel, and
     * nothing in this class reads or writes them.
     */
    var mCurFragment: Fragment? = null
    var mMenuItem: MenuItem? = null
    var mCurFragmentTag: String = ""

    // 使用 StateFlow 暴露是否闪烁的状态
    private val _shouldBlink = MutableStateFlow(false)
    /**
     * Starts false and changes only when a trajectoryUpdate message parses successfully.
     */
    val shouldBlink: StateFlow<Boolean> = _shouldBlink.asStateFlow()

    private val _appInfo = MutableStateFlow<AppInfo?>(null)  // 存储应用信息
    val appInfo: StateFlow<AppInfo?> = _appInfo.asStateFlow()

    private val _taskNumber = MutableStateFlow(0)  // 存储待办任务总量
    val taskNumber: StateFlow<Int> = _taskNumber.asStateFlow()

    /**
     * 注销应用
     */
    fun logout() {
        viewModelScope.launch {
            repo.logout().collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {}
                    is DataState.Success -> {
                        // 刷新当前token状态显示为无效
                        getLocalUserInfo().updateToken("")
                        // 回到登陆页
                        ActivityManagerUtils.turnToLogin()
                        // The home screen closes behind the login screen.
                        ActivityManagerUtils.finishAllActivity()
                    }
                    is DataState.Error -> {
                        // 显示错误信息
                        showMessage(dataState.exception.message ?: "")
                    }
                }
            }
        }

    }

    /**
     * 检查新版本应用
     * [isAuto] 是否为自动检测
     */
    fun checkLatestVersionApp(isAuto: Boolean = false) {
        viewModelScope.launch {
            repo.checkLatestVersionApp().collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {}
                    is DataState.Success<AppInfo?> -> {
                        // When data is null the flag is skipped, and the null is still published
                        // below.
                        dataState.data?.apply {
                            // 是否自动检测
                            mIsAutoCheck = isAuto
                        }
                        // The flag is set before publishing, so collectors see mIsAutoCheck
                        // together with the info. A null payload clears appInfo, just as
                        // resetAppInfo does.
                        _appInfo.value = dataState.data
                    }
                    is DataState.Error -> {
                        // 显示错误信息
                        showMessage(dataState.exception.message ?: "")
                    }
                }
            }
        }
    }


    // 获取待办任务总量
    fun getTaskList() {
        viewModelScope.launch {
            // Only total is read from the result, so a single record on page 1 is enough.
            val params = mutableMapOf<String, Any>(
                    "page" to 1,  // 当前页码
                    "pageSize" to 1,  // 每页显示的条数
                    "rectificationCandidates" to getLocalUserInfo().mUId
                )
            // These status codes are passed through unchanged to the repository.
            val statusTypes = listOf("1", "2", "3", "5")
            repo.requestInspectionTaskList(params, statusTypes).collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {}
                    is DataState.Success -> {
                        // A null payload or a missing total yields 0.
                        _taskNumber.value = dataState.data?.total ?: 0
                    }
                    is DataState.Error -> {
                        // The exception is evaluated and discarded, so a failed request leaves the
                        // previous count in place.
                        dataState.exception
                    }
                }
            }
        }
    }

    /**
     * Clears appInfo so collectors receive null until the next version check.
     */
    fun resetAppInfo() {
        _appInfo.value = null
    }

    /**
     * 连接webSocket
     */
    fun connectWebSocket() {
        viewModelScope.launch {
            // The argument 1 is passed through unchanged.
            webSocketRepositoryImpl.startWebSocket(1)
        }
    }

    /**
     * 开始收集消息
     */
    fun collectMessages() {
        viewModelScope.launch {
            // This collect suspends until viewModelScope is cancelled. Calling collectMessages
            // twice starts two collectors, and each one handles every message.
            webSocketRepositoryImpl.messages.collect { message ->
                when (message) {
                    is WebSocketState.MessageReceived -> handleReceived(message.message)
                    else -> {}
                }
            }
        }
    }

    /**
     * 断开 WebSocket 连接
     */
    fun disconnectWebSocket() {
        viewModelScope.launch {
            webSocketRepositoryImpl.disconnectWebSocket()
        }
    }

    @SuppressLint("NullSafeMutableLiveData")
    private fun handleReceived(message: String) {
        when {
            // The raw text is checked before parsing, so any message containing this substring
            // anywhere is treated as a trajectory update.
            message.contains("trajectoryUpdate") -> {
                // If parsing yields null, the method returns and the blink state is left
                // unchanged.
                val socketMsg = GsonUtils.fromJson<BaseSocketResponse<List<TrajectoryDataItem>>?>(
                    message,
                    object : TypeToken<BaseSocketResponse<List<TrajectoryDataItem>>>() {}.type
                ) ?: return
                _shouldBlink.value = socketMsg.shouldBlink
            }
        }
    }
}
