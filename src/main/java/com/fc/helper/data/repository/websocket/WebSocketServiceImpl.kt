package com.fc.helper.data.repository.websocket

import com.fc.helper.data.datasource.WebSocketService
import com.fc.helper.data.model.socket.SocketRequest
import com.fc.helper.data.repository.common.CoroutineRepository
import com.fc.helper.di.ICoroutinesDispatcher
import com.fc.helper.utils.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/**
 * OkHttp WebSocket client; every state change and incoming text message is published in order.
 */
class WebSocketServiceImpl(
    private val okHttpClient: OkHttpClient,
    dispatcher: ICoroutinesDispatcher
) : CoroutineRepository(dispatcher), WebSocketService {

    /**
     * Starts as Disconnected so a collector always receives a state before any connect call.
     */
    private val messageFlow = MutableStateFlow<WebSocketState>(WebSocketState.Disconnected)

    private var webSocket: WebSocket? = null

    override fun getMessageFlow(): StateFlow<WebSocketState> = messageFlow.asStateFlow()

    override fun connectWebSocket(url: String, request: SocketRequest) {
        // A new connection replaces the old one.
        webSocket?.cancel()
        // Set before the socket is created, so a Connected value from onOpen cannot be overwritten
        // by this one.
        messageFlow.value = WebSocketState.Connecting
        webSocket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                messageFlow.value = WebSocketState.Connected
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                messageFlow.value = WebSocketState.MessageReceived(text)
            }

            // The peer started the close; answering with the same code and reason completes the
            // handshake, after which onClosed publishes Disconnected.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                messageFlow.value = WebSocketState.Disconnecting
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                messageFlow.value = WebSocketState.Disconnected
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.tag("WebSocket").e("WebSocket failure: ${t.message}")
                // A throwable with no message yields an empty error text.
                messageFlow.value = WebSocketState.Error(t.message ?: "")
            }
        })
    }

    override fun sendMessage(request: SocketRequest) {
        launch {
            // Nothing is sent while no socket exists; serialization to JSON runs on the
            // repository's coroutine, not the caller's thread.
            webSocket?.send(GsonUtils.toJson(request, SocketRequest::class.java))
        }
    }

    override fun closeWebSocket() {
        // 1000 is the normal-closure code of the WebSocket standard; the resulting state changes
        // arrive later through the listener.
        webSocket?.close(1000, "close")
    }

    /**
     * Publishes Disconnected at once instead of waiting for onClosed, and drops the socket so
     * later sends do nothing.
     */
    override fun disconnectWebSocket() {
        closeWebSocket()
        webSocket = null
        messageFlow.value = WebSocketState.Disconnected
    }
}
