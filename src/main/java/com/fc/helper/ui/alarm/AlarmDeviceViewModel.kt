/*
 * Backs the alarm screens. It loads warning lists, statistics, the bound plan and that plan's
 * devices through the repository and publishes each as a StateFlow. It also turns WebSocket text
 * messages into trajectory and statistic updates. Each request launches in viewModelScope and
 * collects DataState values: Success goes into a flow, Error mostly into showMessage, and Loading
 * is ignored. mPlanId links the calls: getActionId stores it, and getDeviceList stops early while
 * it is still 0, so the action id must arrive first. The inspection and black-fly statistic
 * loaders clear each other's flows, so only one screen's figures stay set at a time.
 */
package com.fc.helper.ui.alarm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.data.model.alarm.AirDeviceInfoR
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.alarm.HandleAiWarning
import com.fc.helper.data.model.alarm.StatisticUpdate
import com.fc.helper.data.model.alarm.TakeOff
import com.fc.helper.data.model.alarm.TrajectoryDataItem
import com.fc.helper.data.model.socket.BaseSocketResponse
import com.fc.helper.data.repository.alarm.AlarmDeviceRepository
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl
import com.fc.helper.data.repository.websocket.WebSocketState
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.localUserInfo
import com.fc.helper.utils.network.DataState
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository for the HTTP-style requests and WebSocketRepositoryImpl for the
 * live message stream that collectMessages reads.
 */
@HiltViewModel
class AlarmDeviceViewModel @Inject constructor(
    private val repo: AlarmDeviceRepository,
    private val webSocketRepositoryImpl: WebSocketRepositoryImpl,
) : BaseViewModel() {

    /**
     * Null means not loaded yet, failed, or reset by getInspectionData; requestAlarmInspectionList
     * fills it.
     */
    private val _inspectionList = MutableStateFlow<List<AIWarnInfo>?>(null)
    val inspectionList = _inspectionList.asStateFlow()

    private val _trajectoryDataList = MutableStateFlow<List<TrajectoryDataItem>?>(null)
    val trajectoryDataList = _trajectoryDataList.asStateFlow()

    private val _statisticUpdate = MutableStateFlow<StatisticUpdate?>(null)
    val statisticUpdate = _statisticUpdate.asStateFlow()

    private val _inspectionStatisticUpdate = MutableStateFlow<StatisticUpdate?>(null)
    val inspectionStatisticUpdate = _inspectionStatisticUpdate.asStateFlow()

    /**
     * Copied from the shouldBlink field of each trajectoryUpdate message; starts as false until
     * the first one arrives.
     */
    private val _shouldBlink = MutableStateFlow(false)
    val shouldBlink = _shouldBlink.asStateFlow()

    private val _deviceList = MutableStateFlow<List<AirDeviceInfoR>?>(null)
    val deviceList = _deviceList.asStateFlow()
    /**
     * Bound plan id written by getActionId; 0 means no plan yet and makes getDeviceList skip its
     * request.
     */
    var mPlanId = 0
    /**
     * Device picked in the UI from deviceList; getDeviceList resets it to null.
     */
    var mSelectAirInfo: AirDeviceInfoR? = null

    /**
     * Starts a collector that runs for the ViewModel's lifetime; only MessageReceived states reach
     * handleReceived, and all other WebSocket states are dropped.
     */
    fun collectMessages() {
        viewModelScope.launch {
            // 监听WebSocket消息
            webSocketRepositoryImpl.messages.collect { state ->
                when (state) {
                    is WebSocketState.MessageReceived -> handleReceived(state.message)
                    else -> {}
                }
            }
        }
    }

    /**
     * Loads a single page, page 1 by default; the result replaces the list instead of appending to
     * it, and an error sets it back to null.
     */
    fun requestAlarmInspectionList(page: Int = 1) {
        viewModelScope.launch {
            repo.requestAlarmDeviceList(page).collect {
                when (it) {
                    is DataState.Error -> {
                        _inspectionList.value = null
                        it.exception
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        _inspectionList.value = it.data?.data
                    }
                }
            }
        }
    }

    fun getActionId() {
        viewModelScope.launch {
            repo.getActionId().collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.orEmpty())
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        // A missing response or a missing bindPlan falls back to 0, which keeps
                        // getDeviceList from sending its request.
                        mPlanId = it.data?.bindPlan ?: 0
                    }
                }
            }
        }
    }

    fun getDeviceList() {
        // Each CreateWarningDialog loads the list anew and starts with no device chosen.
        mSelectAirInfo = null
        // The take-off result belongs to the previous selection, so it is cleared together with
        // it.
        _takeOff.value = null
        // Without a plan the method stops here, and deviceList keeps whatever it held before.
        if (mPlanId == 0) {
            return
        }
        viewModelScope.launch {
            repo.getDeviceList(mPlanId).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.orEmpty())
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        // Keeps online devices of type "1", "2" or "3". For example, online=1 with
                        // type "2" stays, online=0 is dropped, and type "4" is dropped; a missing
                        // payload sets the list to null.
                        _deviceList.value = it.data?.data?.filter { item ->
                            item.online != 0 && listOf("1", "2", "3").contains(item.deviceType)
                        }
                    }
                }
            }
        }
    }

    fun getInspectionData() {
        viewModelScope.launch {
            // Clears the alarm list and the black-fly totals before the request, while the
            // inspection totals stay until the new ones arrive.
            _inspectionList.value = null
            _statisticUpdate.value = null
            repo.requestAiWarningStatistics().collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.orEmpty())
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        _inspectionStatisticUpdate.value = it.data
                    }
                }
            }
        }
    }

    fun getBlackFlyData() {
        viewModelScope.launch {
            // Mirrors getInspectionData: the inspection totals are cleared so only black-fly
            // figures remain set.
            _inspectionStatisticUpdate.value = null
            _statisticUpdate.value = null
            repo.requestBlackFlyWarningStatistics().collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.orEmpty())
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        _statisticUpdate.value = it.data
                    }
                }
            }
        }
    }

    private val _takeOff = MutableStateFlow<TakeOff?>(null)
    val takeOff = _takeOff.asStateFlow()

    /**
     * Fills takeOff for the given serial number; getDeviceList clears it again.
     */
    fun getTakeOff(sn: String) {
        viewModelScope.launch {
            repo.getTakeOff(sn).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.orEmpty())
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        _takeOff.value = it.data
                    }
                }
            }
        }
    }

    val mHandleAiWarningResult = MutableLiveData<String>()
    /**
     * Marks one AI warning as handled by sending status "2"; the result is posted through
     * mHandleAiWarningResult.
     */
    fun requestHandleAiWarning(id: String) {
        viewModelScope.launch {
            repo.requestHandleAiWarning(
                HandleAiWarning(
                    id,
                    mStatus = "2"
                )
            ).collect {
                when (it) {
                    is DataState.Error -> {
                        // Falls back to a fixed text when the exception message is null or empty.
                        showMessage(it.exception.message.takeIf { it.isNullOrEmpty().not() } ?: "未知错误")
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        // Success counts only when the payload is null. Then the id is posted, the
                        // inspection statistics are reloaded, and an empty id also reloads page 1
                        // of the alarm list.
                        if (it.data == null) {
                            mHandleAiWarningResult.value = id
                            getInspectionData()
                            if (id.isEmpty()) {
                                requestAlarmInspectionList()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores a single black-fly track. The uid and model come from the item and the code comes
     * from the current user's team id. success runs only on a Success state, and errors show
     * nothing.
     */
    fun requestHandleBlackFlyWarning(item: TrajectoryDataItem, success: () -> Unit) {
        viewModelScope.launch {
            repo.requestHandleBlackFlyWarning(
                mutableMapOf(
                    "uid" to item.uid,
                    "code" to localUserInfo.mTeamId.toString(),
                    "model" to item.model,
                    "status" to "ignore"
                )
            ).collect {
                when (it) {
                    is DataState.Error -> {
                        it.exception
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        success()
                    }
                }
            }
        }
    }

    /**
     * Ignores all pending alarms in one request; only errors produce a message, and success
     * changes no state here.
     */
    fun requestHandleBlackFlyWarning() {
        viewModelScope.launch {
            repo.requestIgnoreAllPoliceInfo().collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.takeIf { it.isNullOrEmpty().not() } ?: "未知错误")
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {

                    }
                }
            }
        }
    }

    /**
     * Submits a new alarm; success runs only when the repository reports Success, so the caller
     * can close its form then.
     */
    fun createAlarm(param: AlarmParam, success: () -> Unit) {
        viewModelScope.launch {
            repo.requestCreatePoliceInfo(param).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.takeIf { it.isNullOrEmpty().not() } ?: "未知错误")
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        success()
                    }
                }
            }
        }
    }

    /**
     * Adds the serial number to the whitelist and shows a confirmation or error message; no flow
     * is updated.
     */
    fun addToWhiteList(sn: String) {
        viewModelScope.launch {
            repo.addToWhiteList(sn).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.takeIf { it.isNullOrEmpty().not() } ?: "未知错误")
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        showMessage("添加成功")
                    }
                }
            }
        }
    }

    /**
     * Same pattern as addToWhiteList, with the removal request.
     */
    fun removeFromWhiteList(sn: String) {
        viewModelScope.launch {
            repo.removeFromWhiteList(sn).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message.takeIf { it.isNullOrEmpty().not() } ?: "未知错误")
                    }

                    is DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        showMessage("移除成功")
                    }
                }
            }
        }
    }

    private fun handleReceived(message: String) {
        // Message type is matched by substring on the raw text, so a message containing both keys
        // takes the trajectory branch.
        if (message.contains("trajectoryUpdate")) {
            val response = GsonUtils.fromJson<BaseSocketResponse<List<TrajectoryDataItem>>>(
                message,
                object : TypeToken<BaseSocketResponse<List<TrajectoryDataItem>>>() {}.type
            )
            // Also returns when fromJson yields null, because null is not an instance of
            // BaseSocketResponse.
            if (response !is BaseSocketResponse<*>) return
            // 更新闪烁标记
            _shouldBlink.value = response.shouldBlink

            val mData = response.mData
            // The list is used only if every element is a TrajectoryDataItem, so one foreign
            // element makes it null. An empty list passes the check and clears the displayed
            // tracks.
            val listData = (mData as? List<*>)?.takeIf { it.all { it is TrajectoryDataItem } }
                ?.map { it as TrajectoryDataItem }

            _trajectoryDataList.value = listData
        } else if (message.contains("policeinfoStatisticUpdate")) {
            val response = GsonUtils.fromJson<BaseSocketResponse<StatisticUpdate>>(
                message,
                object : TypeToken<BaseSocketResponse<StatisticUpdate>>() {}.type
            )
            if (response !is BaseSocketResponse<*>) return

            // A payload that is not a StatisticUpdate becomes null, which clears the black-fly
            // totals.
            val mData = response.mData as? StatisticUpdate

            _statisticUpdate.value = mData
        }
    }
}
