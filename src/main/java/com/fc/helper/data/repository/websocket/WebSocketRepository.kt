/*
 * Contract for a WebSocket link: an observable state flow of messages, plus calls to start, send,
 * close and disconnect.
 */
package com.fc.helper.data.repository.websocket

import com.fc.helper.data.model.socket.SocketRequest
import kotlinx.coroutines.flow.StateFlow

interface WebSocketRepository {

     val messages: StateFlow<WebSocketState>

     fun startWebSocket(type: Int)

     fun sendMessage(message: SocketRequest)

     fun closeConnection()

     fun disconnectWebSocket()
}
