/*
 * Closed set of WebSocket connection states and events; only Error and MessageReceived carry text,
 * the rest are singletons.
 */
package com.fc.helper.data.repository.websocket

sealed class WebSocketState {
    object Connecting : WebSocketState()
    object Connected : WebSocketState()
    object Disconnecting : WebSocketState()
    object Disconnected : WebSocketState()
    data class Error(val message: String) : WebSocketState()
    data class MessageReceived(val message: String) : WebSocketState()
}
