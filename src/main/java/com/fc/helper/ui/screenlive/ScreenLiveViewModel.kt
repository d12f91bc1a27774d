package com.fc.helper.ui.screenlive

import androidx.lifecycle.viewModelScope
import com.fc.helper.App
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.live.DeviceActionNotice
import com.fc.helper.data.model.live.RPushUrl
import com.fc.helper.data.model.other.OtherCancelPush
import com.fc.helper.data.model.socket.SocketResponse
import com.fc.helper.data.model.socket.UavLiveInfo
import com.fc.helper.data.repository.live.LiveRepository
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl
import com.fc.helper.data.repository.websocket.WebSocketState
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.NetworkUtils
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.network.DataState
import com.fc.helper.weight.PrePlayView
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sellanex.rtmp.live.ScreenLive
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 录屏直播: push url, the stream's own pull urls, stop/cancel notices to the server, and the
 * cloud WebSocket's Device.uavLive (remote start) events.
 */
@HiltViewModel
class ScreenLiveViewModel @Inject constructor(
    private val repo: LiveRepository,
    private val webSocketRepositoryImpl: WebSocketRepositoryImpl
) : BaseViewModel() {

    /*回看本次推流的播放器*/
    var mVVPlayer: PrePlayView? = null

    /*录屏直播服务中的推流对象*/
    var mScreenLive: ScreenLive? = null

    /*当前是否竖屏*/
    var mIsPortrait = true

    /*推流地址*/
    var mPushStreamUrl = ""
        /**
         * Only this ViewModel sets it: from a successful push-url response, and back to empty in
         * requestScreenLiveStop.
         */
        private set

    /*网络是否可用*/
    val mIsNetConnected: Boolean
        get() = NetworkUtils.isNetworkAvailable(App.instance)

    /*拉流地址: [0] the push address as published, [1] its rtmp play address*/
    private val _pullStreamUrls = MutableStateFlow<List<String>?>(null)
    val mPullStreamUrls: StateFlow<List<String>?> = _pullStreamUrls.asStateFlow()

    // 设备直播信息
    private val _uavLiveInfo = MutableStateFlow<UavLiveInfo?>(null)
    val uavLiveInfo: StateFlow<UavLiveInfo?> = _uavLiveInfo.asStateFlow()

    /**
     * 获取拉流地址: no endpoint serves pull urls, so they are derived from this device's push
     * address (an RTMP server plays a stream at the address it was published to).
     */
    fun requestPullStreamUrl() {
        // Does nothing before a push address exists or after a stop has cleared it.
        if (mPushStreamUrl.isNotEmpty()) setPullStreamUrls(mPushStreamUrl)
    }

    /**
     * 发起推流地址请求
     */
    fun requestPushStreamUrl(onSuccess: () -> Unit, onError: () -> Unit) {
        // Runs in viewModelScope, so the request and its callbacks stop once the ViewModel is
        // cleared.
        viewModelScope.launch {
            // Cleared before each request so a remote start from an earlier stream is not acted on again.
            _uavLiveInfo.value = null
            repo.requestPushStreamUrl(newPushUrlRequest()).collect {
                when (it) {
                    is DataState.Success -> {
                        // A null body, a null pushUrl and an empty string all end in onError.
                        val url = it.data?.pushUrl ?: ""
                        if (url.isEmpty()) {
                            showMessage("推流地址错误，请检查")
                            onError()
                        } else {
                            mPushStreamUrl = url
                            // Pull urls are published before onSuccess, so the caller can already
                            // read them there.
                            setPullStreamUrls(url)
                            onSuccess()
                        }
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                        onError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 通知服务器录屏直播已结束
     */
    fun requestScreenLiveStop() {
        sendActionNotice("screenLiveStop", "结束推流")
        // Cleared after the notice is launched; the notice itself never reads the push url.
        mPushStreamUrl = ""
    }

    /**
     * 通知服务器用户拒绝了录屏
     */
    fun sendCancelScreenLive() {
        sendActionNotice("otherCancelPush", "拒绝录屏")
    }

    fun collectMessages() {
        viewModelScope.launch {
            webSocketRepositoryImpl.startWebSocket(0)
            webSocketRepositoryImpl.messages.collect {
                // Cheap text check first: every other socket message is skipped without parsing.
                if (it is WebSocketState.MessageReceived && it.message.contains("Device.uavLive")) {
                    try {
                        val type = object : TypeToken<SocketResponse<UavLiveInfo>>() {}.type
                        val socketResponse: SocketResponse<UavLiveInfo> =
                            GsonUtils.fromJson<SocketResponse<UavLiveInfo>>(it.message, type) ?: return@collect
                        // A null parse result ends handling of this message only; collection goes
                        // on. Malformed JSON is dropped the same way, while other exceptions are
                        // not caught.
                        _uavLiveInfo.value = socketResponse.mData
                    } catch (_: JsonSyntaxException) {
                    }
                }
            }
        }
    }

    private fun sendActionNotice(event: String, message: String) {
        viewModelScope.launch {
            // fd is 0 when no remote start has been received, or after requestPushStreamUrl
            // cleared it.
            val notice = DeviceActionNotice(
                mTeamId = getLocalUserInfo().mTeamId,
                mSn = DeviceUtils.getDeviceIMEI(),
                mEvent = event,
                mData = OtherCancelPush(
                    fd = _uavLiveInfo.value?.fd ?: 0,
                    sn = DeviceUtils.getDeviceIMEI(),
                    message = message
                )
            )
            repo.requestActionNotice(notice).collect {
                // Only failures are shown; a successful notice is silent.
                if (it is DataState.Error) showMessage(it.exception.message ?: "")
            }
        }
    }

    private fun newPushUrlRequest() =
        RPushUrl(DeviceUtils.getDeviceIMEI(), getLocalUserInfo().mTeamId.toString())

    private fun setPullStreamUrls(pushUrl: String) {
        // substringBefore keeps the whole string when there is no '?': "…/s1?k=v" gives
        // ["…/s1?k=v", "…/s1"], and "…/s1" gives the same url twice.
        _pullStreamUrls.value = listOf(pushUrl, pushUrl.substringBefore('?'))
    }
}
