/*
 * Builds a WebSocket URL from the stored user token and hands it, with an empty request, to the
 * injected service. Sends, closes and disconnects are passed on to that same service. Every call
 * catches any Exception and only logs it through Timber, so failures never reach callers.
 */
package com.fc.helper.data.repository.websocket

import com.fc.helper.data.datasource.WebSocketService
import com.fc.helper.data.datasource.remote.ApiURL
import com.fc.helper.data.model.socket.SocketRequest
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.getLocalUserInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

@Singleton
class WebSocketRepositoryImpl @Inject constructor(
    private val webSocketService: WebSocketService
) : WebSocketRepository {

    /**
     * Reads the service's flow again on each access instead of caching it.
     */
    override val messages: StateFlow<WebSocketState>
        get() = webSocketService.getMessageFlow()

    override fun startWebSocket(type: Int) {
        try {
            // Type 0 picks the websocket path with the device IMEI. Any other value picks the ws
            // path with the stored team id.
            val url = if (type == 0) {
                ApiURL.BASE_WS_URL + "websocket" +
                        "?token=" + getLocalUserInfo().mToken +
                        "&imei=" + DeviceUtils.getDeviceIMEI() +
                        "&platform=1015"
            } else ApiURL.BASE_WS_URL + "ws" +
                    "?token=" + getLocalUserInfo().mToken +
                    "&code=" + getLocalUserInfo().mTeamId

            // An exception from building the URL or from connecting is logged below, not rethrown.
            webSocketService.connectWebSocket(url, SocketRequest("", null))
        } catch (e: Exception) {
            Timber.tag("WebSocket").e("WebSocket connection failed: ${e.message}")
        }
    }

    override fun sendMessage(message: SocketRequest) {
        try {
            webSocketService.sendMessage(message)
        } catch (e: Exception) {
            Timber.tag("WebSocket").e("Failed to send message: ${e.message}")
        }
    }

    override fun closeConnection() {
        try {
            webSocketService.closeWebSocket()
        } catch (e: Exception) {
            Timber.tag("WebSocket").e("Failed to close connection: ${e.message}")
        }
    }

    override fun disconnectWebSocket() {
        try {
            webSocketService.disconnectWebSocket()
        } catch (e: Exception) {
            Timber.tag("WebSocket").e("Failed to disconnect WebSocket: ${e.message}")
        }
    }
}
