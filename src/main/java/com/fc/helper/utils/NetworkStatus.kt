/*
 * Connection state emitted by NetworkMonitor, carrying the transport type when connected.
 */
package com.fc.helper.utils

sealed class NetworkStatus {
    data class Connected(val type: NetworkType) : NetworkStatus()
    object Disconnected : NetworkStatus()
}
