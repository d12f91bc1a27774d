/*
 * Listens on UDP port 10086 for server announcements and keeps a list of them with one entry per
 * serverIp. startUdpServer binds the socket and launches an IO coroutine that receives packets in
 * a loop. Each decoded packet is passed to handleMessage on the main thread. stopUdpServer cancels
 * that coroutine and closes the socket, and onCleared calls it so the port is released with the
 * ViewModel.
 */
package com.fc.helper.ui.lan

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.lan.ServerInfo
import com.fc.helper.utils.GsonUtils
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanMainViewModel : BaseViewModel() {

    private val serverList: MutableList<ServerInfo> = mutableListOf()

    /**
     * Returns the same list instance, not a copy, so readers see every later add or in-place
     * update.
     */
    val list: MutableList<ServerInfo> get() = serverList

    val connectStatus = MutableStateFlow<Boolean?>(null)

    private var broadcastJob: Job? = null
    private var udpServerRunning = false  // 服务运行状态
    private var datagramSocket: DatagramSocket? = null

    // 启动UDP服务
    fun startUdpServer() {
        // Calling start twice replaces the old job and socket instead of opening a second
        // listener.
        if (udpServerRunning) {
            stopUdpServer() // 先停止现有服务
        }

        udpServerRunning = true
        // Bound here, not in the coroutine, so a stop that follows at once always closes it; with
        // reuse, as the closed socket keeps the port until its blocked receive has returned.
        val socket = runCatching {
            // If creating or binding the socket throws, the call returns without storing a socket
            // or launching the loop.
            DatagramSocket(null).apply { reuseAddress = true; bind(InetSocketAddress(10086)) } // UDP服务端口
        }.getOrNull() ?: return
        datagramSocket = socket
        // 使用协程仅监听UDP数据包
        broadcastJob = viewModelScope.launch(Dispatchers.IO) {
            // Cancelling the job does not unblock a waiting receive; closing the socket makes
            // receive throw, and runCatching ends the loop quietly.
            runCatching {
                // One 1024-byte buffer is reused for every packet, so longer datagrams are
                // truncated to 1024 bytes.
                val receiveBuf = ByteArray(1024)
                while (isActive) {
                    val packet = DatagramPacket(receiveBuf, receiveBuf.size)
                    socket.receive(packet)
                    // Using packet.length keeps leftover bytes from an earlier, longer packet out
                    // of the message; decoding uses the platform default charset.
                    val message = String(packet.data, 0, packet.length)
                    // The list is read and cleared on the main thread.
                    withContext(Dispatchers.Main) { handleMessage(message) }
                }
            }
        }
    }

    private fun handleMessage(message: String) {
        if (message.contains("server_info")) {
            val serverInfo = GsonUtils.fromJson(message, ServerInfo::class.java) ?: return
            val findServerInfo = serverList.find { it.serverIp == serverInfo.serverIp }
            if (findServerInfo == null) {
                serverList.add(serverInfo)
            } else {
                findServerInfo.also {
                    it.serverIp = serverInfo.serverIp
                    it.serverName = serverInfo.serverName
                    it.serverPassword = serverInfo.serverPassword
                }

            }

        }

    }

    // 停止UDP服务
    fun stopUdpServer() {
        // 先取消协程
        broadcastJob?.cancel()
        // The job is cancelled first and the socket closed after, so the blocked receive fails
        // inside an already-cancelled coroutine.
        broadcastJob = null

        udpServerRunning = false
        // 确保socket关闭
        datagramSocket?.close()
        datagramSocket = null
    }

    override fun onCleared() {
        super.onCleared()
        // 确保ViewModel清除时服务也停止
        stopUdpServer()
    }
}
