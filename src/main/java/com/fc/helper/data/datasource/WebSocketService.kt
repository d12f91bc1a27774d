package com.fc.helper.data.datasource

import com.fc.helper.data.model.socket.SocketRequest
import com.fc.helper.data.repository.websocket.WebSocketState
import kotlinx.coroutines.flow.StateFlow

/**
 * One socket connection; its state and incoming messages are published through the message flow.
 */
interface WebSocketService {

    /**
     * A StateFlow holds only the latest value: equal consecutive states are merged, and a slow
     * collector skips intermediate messages.
     */
    fun getMessageFlow(): StateFlow<WebSocketState>

    fun connectWebSocket(url: String, request: SocketRequest)

    fun sendMessage(request: SocketRequest)

    fun closeWebSocket()

    fun disconnectWebSocket()
}
