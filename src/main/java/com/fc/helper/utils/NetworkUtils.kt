package com.fc.helper.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fc.helper.utils.ext.isNetworkAvailable
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Network checks on the active network, and a reachability probe of a LAN server.
 */
object NetworkUtils {

    /**
     * Null when there is no active network or its capabilities are unknown; callers then get
     * false.
     */
    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

    fun isWifiConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    fun isCellularConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    /**
     * True when the LAN server at [ip] accepts a connection on its signalling port (8800) within
     * one second.
     */
    fun isServerReachable(ip: String): Boolean = try {
        // The socket is closed on both outcomes. Any failure, such as refusal, timeout or a bad
        // host, gives false. The call blocks for up to a second plus any name lookup.
        Socket().use { it.connect(InetSocketAddress(ip, 8800), 1000) }
        true
    } catch (e: Exception) {
        false
    }
}
