/*
 * Drives a live-stream push screen. It requests a stream push address, mirrors a WebSocket
 * connection's states, and turns incoming socket messages into observable state: live info, the
 * incoming intercom call held in _deviceMic, and room mic status. Intercom answers and rejections
 * read that held call to address their reply and send it through the repository. collectMessages
 * must be running for any socket message to reach these flows.
 */
package com.fc.helper.ui.cameralive

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.PushSettingInfo
import com.fc.helper.data.model.live.DeviceMicRs
import com.fc.helper.data.model.live.MicPushUrl
import com.fc.helper.data.model.live.RPushUrl
import com.fc.helper.data.model.socket.DeviceMic
import com.fc.helper.data.model.socket.MicStatus
import com.fc.helper.data.model.socket.SocketResponse
import com.fc.helper.data.model.socket.UavLiveInfo
import com.fc.helper.data.repository.live.LiveRepository
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl
import com.fc.helper.data.repository.websocket.WebSocketState
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PushFlowViewModel @Inject constructor(
    private val repo: LiveRepository,
    private val webSocketRepositoryImpl: WebSocketRepositoryImpl
) : BaseViewModel() {

    val mScreenChange = MutableStateFlow(false)
    val mPushSettingInfo = PushSettingInfo.getPushSetting()
    var mIsStartPush = false
    /**
     * Stays empty until a success response carries a non-null pushUrl, and is never cleared here,
     * so it keeps the last address received.
     */
    val mPushUrl = MutableStateFlow("")

    private val _webSocketState = MutableStateFlow<WebSocketState>(WebSocketState.Disconnected)
    val webSocketState: StateFlow<WebSocketState> = _webSocketState.asStateFlow()

    // 设备直播信息
    private val _uavLiveInfo = MutableStateFlow<UavLiveInfo?>(null)
    val uavLiveInfo: StateFlow<UavLiveInfo?> = _uavLiveInfo.asStateFlow()

    // 设备对讲状态
    private val _deviceMic = MutableStateFlow<DeviceMic?>(null)
    val deviceMic: StateFlow<DeviceMic?> = _deviceMic.asStateFlow()

    // 用户对讲地址
    private val _micPushUrl = MutableStateFlow<String?>(null)
    val micPushUrl: StateFlow<String?> = _micPushUrl.asStateFlow()

    // 房间对讲状态
    private val _micStatus = MutableStateFlow<MicStatus?>(null)
    val micStatus: StateFlow<MicStatus?> = _micStatus.asStateFlow()

    /**
     * 发起推流地址请求
     */
    fun requestPushStreamUrl() {
        viewModelScope.launch {
            // Cleared before each request, so observers drop stale live info while a new address
            // is fetched.
            _uavLiveInfo.value = null
            val rPushUrl = RPushUrl(DeviceUtils.getDeviceIMEI(), getLocalUserInfo().mTeamId.toString())
            repo.requestPushStreamUrl(rPushUrl).collect {
                when (it) {
                    is DataState.Success -> {
                        // A success with null data or null pushUrl leaves mPushUrl unchanged.
                        it.data?.pushUrl?.let {
                            mPushUrl.emit(it)
                        }
                    }
                    is DataState.Error -> showMessage(it.exception.message ?: "")
                    else -> {}
                }
            }
        }
    }

    /**
     * 获取对讲推流地址并上报接听
     */
    fun getMakeCall() {
        viewModelScope.launch {
            val micPushUrl = MicPushUrl().apply {
                sn = DeviceUtils.getDeviceIMEI()
                // Addresses the reply to the held call's sender; with no call held, toImei is
                // empty and toPlatform falls back to "1011".
                toImei = _deviceMic.value?.fromImei ?: ""
                toPlatform = _deviceMic.value?.fromPlatform ?: "1011"
            }
            repo.requestMicPushUrl(micPushUrl).collect {
                when {
                    it is DataState.Success -> {
                        // The address is stored before status 1 is reported, and sendMicMessage
                        // reads the same held call to address that report.
                        _micPushUrl.value = it.data
                        sendMicMessage(1,"")
                    }
                    it is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }
                }
            }
        }
    }

    fun collectMessages() {
        viewModelScope.launch {
            // Every emitted state, not only messages, is copied into _webSocketState. The
            // collector lives until viewModelScope is cancelled, so calling this twice would
            // handle each message twice.
            webSocketRepositoryImpl.messages.collect {
                _webSocketState.value = it
                if (it is WebSocketState.MessageReceived) {
                    try {
                        handleReceived(it.message)
                    } catch (_: JsonSyntaxException) {

                    }
                }
            }
        }
    }

    fun connectWebSocket() {
        viewModelScope.launch {
            // Only Connecting is set here; later states arrive through the messages flow read by
            // collectMessages.
            _webSocketState.value = WebSocketState.Connecting
            webSocketRepositoryImpl.startWebSocket(0)
        }
    }

    fun closeWebSocket() {
        viewModelScope.launch {
            _webSocketState.value = WebSocketState.Disconnecting
            webSocketRepositoryImpl.closeConnection()
            // Disconnected is set only after closeConnection returns, replacing whatever state the
            // collector wrote in between.
            _webSocketState.value = WebSocketState.Disconnected
        }
    }

    /**
     * 上报拒绝用户对讲
     */
    fun resetDeviceMic(message: String = "拒接") {
        // sendMicMessage builds its payload inside a coroutine. On the main thread,
        // viewModelScope's immediate dispatcher builds it before the next line runs, so the reply
        // still addresses the caller before the held call is cleared.
        sendMicMessage(0, message)
        _deviceMic.value = null
    }

    /**
     * 用户操作对讲
     */
    internal fun sendMicMessage(status: Int, message: String) {
        viewModelScope.launch {
            val deviceMicRs = DeviceMicRs().apply {
                // Uses the held call's sn, or this device's IMEI when there is no call or its sn
                // is null or empty.
                val sn = if (_deviceMic.value?.sn.isNullOrEmpty()) DeviceUtils.getDeviceIMEI() else _deviceMic.value?.sn!!
                // "1011" when no call is held or its fromPlatform is null or empty.
                toPlatform = _deviceMic.value?.fromPlatform.orEmpty().ifEmpty { "1011" }
                fromPlatform = "1015"
                this.status = status
                this.sn = sn
                // Empty with no call held, as in getMakeCall.
                imei = _deviceMic.value?.fromImei ?: ""
                fromImei = DeviceUtils.getDeviceIMEI()
                this.message = message
                event = "deviceMicRs"
                teamId = getLocalUserInfo().mTeamId
            }
            // 开始网络请求
            repo.requestMicNotice(deviceMicRs).collect {
                when {
                    it is DataState.Success -> { it.data }
                    it is DataState.Error -> { it.exception }
                }
            }
        }
    }

    /**
     * 消息处理逻辑
     */
    internal fun handleReceived(message: String) {
        // The first matching branch wins. "Device.deviceMicRs" is tested before the quoted
        // "\"Device.deviceMic\"", and the closing quote keeps a deviceMicRs message from matching
        // the call branch.
        when {
            message.contains("Device.uavLive") -> {
                val type = object : TypeToken<SocketResponse<UavLiveInfo>>() {}.type
                val socketResponse: SocketResponse<UavLiveInfo> = GsonUtils.fromJson<SocketResponse<UavLiveInfo>>(message, type) ?: return
                // A parsed response whose mData is null clears the live info. A parse that returns
                // null leaves it unchanged.
                _uavLiveInfo.value = socketResponse.mData
            }
            message.contains("Device.deviceMicRs") -> {
                val type = object : TypeToken<SocketResponse<DeviceMicRs>>() {}.type
                val socketResponse: SocketResponse<DeviceMicRs> = GsonUtils.fromJson<SocketResponse<DeviceMicRs>>(message, type) ?: return
                // A zero mErrCode changes nothing. Any other code shows the error and replaces the
                // held call with an empty DeviceMic instead of null.
                if (socketResponse.mErrCode != 0) {
                    showMessage(socketResponse.mErrMsg)
                    _deviceMic.value = DeviceMic()
                }
            }
            message.contains("\"Device.deviceMic\"") -> {
                val type = object : TypeToken<SocketResponse<DeviceMic>>() {}.type
                val socketResponse: SocketResponse<DeviceMic> = GsonUtils.fromJson<SocketResponse<DeviceMic>>(message, type) ?: return
                val deviceMic = socketResponse.mData ?: return
                // Calls addressed to another IMEI are ignored, and any call already held is kept.
                if (deviceMic.imei != DeviceUtils.getDeviceIMEI()) return
                _deviceMic.value = deviceMic
            }
            message.contains("Room.micStatus") -> {
                val type = object : TypeToken<SocketResponse<MicStatus>>() {}.type
                val socketResponse: SocketResponse<MicStatus>? = GsonUtils.fromJson<SocketResponse<MicStatus>>(message, type)
                val micStatus = socketResponse?.mData
                // If the response or its mData is null, the comparison is false and the message is
                // ignored. Status 0 stores an empty MicStatus, and any other status stores the
                // received one.
                if (micStatus?.toImei == DeviceUtils.getDeviceIMEI()) {
                    _micStatus.value = if (micStatus.status == 0) MicStatus() else socketResponse?.mData
                }
            }
        }
    }

}
