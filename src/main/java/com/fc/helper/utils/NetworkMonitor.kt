/*
 * Turns default-network callbacks into a cold Flow of NetworkStatus. Each collection registers its
 * own callback, sends an initial status from NetworkUtils, and unregisters when the collector
 * cancels. The flow body runs on Dispatchers.IO.
 */
package com.fc.helper.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

object NetworkMonitor {

    fun observeNetworkStatus(context: Context): Flow<NetworkStatus> = callbackFlow {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The type is read from NetworkUtils rather than from the network argument, so
                // WIFI wins when both transports report connected.
                val type = getCurrentNetworkType(context)
                trySend(NetworkStatus.Connected(type))
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                trySend(NetworkStatus.Disconnected)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                trySend(NetworkStatus.Disconnected)
            }
        }

        // Registration happens before the initial send, so a callback event can reach collectors
        // before the initial status does.
        connectivityManager.registerDefaultNetworkCallback(callback)

        // 初始状态
        val initialStatus = if (NetworkUtils.isNetworkAvailable(context)) {
            NetworkStatus.Connected(getCurrentNetworkType(context))
        } else {
            NetworkStatus.Disconnected
        }
        // trySend does not suspend, and if the channel buffer is full the value is dropped.
        trySend(initialStatus)

        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.flowOn(Dispatchers.IO)

    private fun getCurrentNetworkType(context: Context): NetworkType {
        return when {
            NetworkUtils.isWifiConnected(context) -> NetworkType.WIFI
            NetworkUtils.isCellularConnected(context) -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }
}
