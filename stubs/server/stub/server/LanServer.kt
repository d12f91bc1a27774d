// Stands in for the LAN streaming server (a box on the local network, which cannot be had here):
// announces itself over UDP with server_ip 127.0.0.1 (or another loopback address) to
// 127.0.0.1:10086 only, and serves the WebSocket signalling on that address's port 8800 (stream
// list, stream start/stop/delete, mic calls).
// The RTMP ingest at rtmp://127.0.0.1/live/... is RtmpIngest's.
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** One stream the server knows, in the app's ThirdSourceInfo shape; status 1 live, 0 stopped. */
data class LanStream(val id: Long, val name: String, val head: String, val url: String, var status: Int)

class LanServer(
    @Volatile var name: String = "指挥中心",
    @Volatile var imei: String = "LAN-0001",
    /** Empty: an open server. */
    @Volatile var password: String = "",
    /** A loopback address: a second server beside the first. */
    val ip: String = "127.0.0.1"
) {
    private val gson = Gson()
    private val server = MockWebServer()
    private val ids = AtomicLong(1)
    @Volatile private var announcing = false

    val streams: MutableList<LanStream> = CopyOnWriteArrayList()
    /** Every message the devices sent, in order. */
    val received: MutableList<JsonObject> = CopyOnWriteArrayList()
    val sockets: MutableList<WebSocket> = CopyOnWriteArrayList()
    /** Device stream key (uuid) -> call state: 呼叫中, 通话中, 拒绝, 挂断. */
    val calls = ConcurrentHashMap<String, String>()

    /** Serves ws://[ip]:8800 and announces every [intervalMillis]. */
    fun start(intervalMillis: Long = 500): LanServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().withWebSocketUpgrade(Listener())
        }
        server.start(InetAddress.getByName(ip), 8800)
        announcing = true
        Thread({
            DatagramSocket().use { socket ->
                while (announcing) {
                    val body = gson.toJson(mapOf("event" to "server_info", "server_name" to name,
                        "server_ip" to ip, "server_imei" to imei, "server_password" to password))
                        .toByteArray()
                    // Nobody listening (the app rebinds its port) may fail a send: the next one goes out.
                    runCatching { socket.send(DatagramPacket(body, body.size, InetAddress.getLoopbackAddress(), 10086)) }
                    Thread.sleep(intervalMillis)
                }
            }
        }, "lan-announce").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        announcing = false
        sockets.forEach { it.close(1001, "server shutdown") }
        server.shutdown()
    }

    /** Calls the device whose stream key is [url] (device_mic); [deviceId] is the caller's mic stream. */
    fun call(url: String, deviceId: String = imei): Int {
        calls[url] = "呼叫中"
        callers[url] = deviceId
        return publish(mapOf("event" to "device_mic", "errcode" to 0, "errmsg" to "",
            "data" to LanStream(0, name, deviceId, url, 0)))
    }

    private val callers = ConcurrentHashMap<String, String>()

    private fun publish(message: Any): Int = gson.toJson(message).let { text -> sockets.count { it.send(text) } }

    private fun reply(socket: WebSocket, message: Any) {
        socket.send(gson.toJson(message))
    }

    private fun handle(socket: WebSocket, message: JsonObject) {
        received.add(message)
        val data = message.get("data")
        when (message.get("event")?.asString) {
            "stream_list" -> reply(socket, mapOf("event" to "stream_list", "data" to streams.toList()))
            "stream_start" -> {
                val start = data.asJsonObject
                val url = start.get("url").asString
                val known = streams.find { it.url == url }
                if (known != null) {
                    known.status = 1
                } else {
                    val type = if (start.get("type")?.asString == "shard_screen") "屏幕共享" else "摄像头推流"
                    streams.add(LanStream(ids.getAndIncrement(), type, start.get("name")?.asString ?: "", url, 1))
                }
            }
            "stream_stop" -> {
                val url = data.asJsonObject.get("url").asString
                streams.find { it.url == url }?.status = 0
            }
            "stream_delete" -> {
                val id = data.asJsonObject.get("id")?.asLong
                val gone = streams.find { it.id == id }
                if (gone == null) {
                    reply(socket, mapOf("event" to "stream_delete", "errcode" to 1, "errmsg" to "推流不存在"))
                } else {
                    streams.remove(gone)
                    reply(socket, mapOf("event" to "stream_delete", "errcode" to 0, "data" to gone))
                }
            }
            "mic_answer" -> {
                val url = data.asString.trim()
                if (calls[url] == "呼叫中") {
                    calls[url] = "通话中"
                    reply(socket, mapOf("event" to "stream_mic", "errcode" to 0, "data" to callers[url]))
                }
            }
            "mic_call" -> {
                val url = data.asString
                if (calls.containsKey(url)) calls[url] = message.get("errmsg")?.asString ?: "挂断"
            }
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = try {
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                return
            }
            handle(webSocket, message)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }
}
