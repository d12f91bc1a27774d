/*
 * Outgoing socket message: an event name plus data of any type, possibly null.
 */
package com.fc.helper.data.model.socket

data class SocketRequest(
    val event: String,
    val data: Any?
)
