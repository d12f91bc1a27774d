// Stands in for the app's backend, which cannot be had: cloud streaming: push URLs, mic URLs and notices.
package stub.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

/** A notice the device sent (live/action/notice or live/mic/notice). */
data class StubLiveNotice(val event: String, val sn: String, val status: Int, val message: String)

/** An intercom call from [fromImei] (a command platform) to a device; answered once the device accepts. */
class StubCall(val fromImei: String, val fromPlatform: String, var answered: Boolean = false)

class LiveRoutes(private val server: StubServer) {

    /** Where the push URLs point. */
    val rtmp = RtmpIngest()

    /** Devices that were handed a push URL and have not said they stopped: sn -> URL. */
    val pushUrls = ConcurrentHashMap<String, String>()
    val notices: MutableList<StubLiveNotice> = CopyOnWriteArrayList()
    /** Calls by the called device's imei. */
    val calls = ConcurrentHashMap<String, StubCall>()

    init {
        server.route("POST", "live/push/url") { req ->
            val sn = req.str("sn").orEmpty()
            when {
                sn.isEmpty() -> server.fail(1, "设备编号不能为空")
                req.str("team_id") != req.user!!.teamId.toString() -> server.fail(1, "团队编号错误")
                else -> server.ok(mapOf("push_url" to pushUrls.getOrPut(sn) { rtmp.url("live", sn) }))
            }
        }
        server.route("POST", "live/action/notice") { req ->
            val sn = req.str("sn").orEmpty()
            val event = req.str("event").orEmpty()
            val data = req.body?.getAsJsonObject("data")
            when {
                sn.isEmpty() -> server.fail(1, "设备编号不能为空")
                event !in setOf("otherCancelPush", "screenLiveStop") -> server.fail(1, "未知事件: $event")
                else -> {
                    pushUrls.remove(sn)
                    notices.add(StubLiveNotice(event, sn, 0, data?.get("message")?.asString.orEmpty()))
                    server.ok(null)
                }
            }
        }
        server.route("POST", "live/mic/url") { req ->
            val sn = req.str("sn").orEmpty()
            val call = calls[sn]
            if (call == null || call.fromImei != req.str("to_imei")) server.fail(1, "对方已挂断")
            else server.ok(rtmp.url("mic", sn))
        }
        server.route("POST", "live/mic/notice") { req -> micNotice(req) }
    }

    /** The device answers (status 1) or refuses (0) the call of to_imei. */
    private fun micNotice(req: StubRequest): MockResponse {
        val me = req.str("from_imei").orEmpty()
        val status = req.body?.get("status")?.asInt ?: 0
        val call = calls[me]
        if (call == null || call.fromImei != req.str("to_imei")) return server.fail(1, "对方已挂断")
        if (status == 1) call.answered = true else calls.remove(me)
        notices.add(StubLiveNotice(req.str("event").orEmpty(), me, status, req.str("message").orEmpty()))
        return server.ok(null)
    }

    /** The command platform asks device [sn] to start its push (WebSocket Device.uavLive, status 1). */
    fun askToStartLive(sn: String, fd: Int = 1): Int =
        server.publish(event("Device.uavLive", mapOf("sn" to sn, "fd" to fd, "status" to 1)))

    /** [fromImei] calls device [imei] over the WebSocket (Device.deviceMic); each call has its own token. */
    fun call(imei: String, fromImei: String = "web_7", fromPlatform: String = "1011"): Int {
        calls[imei] = StubCall(fromImei, fromPlatform)
        return server.publish(event("Device.deviceMic", mapOf("to_imei" to imei, "from_imei" to fromImei,
            "from_platform" to fromPlatform, "sn" to imei, "status" to 0, "token" to UUID.randomUUID().toString())))
    }

    /** The caller of [imei] hangs up before an answer: Device.deviceMicRs with an error. */
    fun hangUp(imei: String): Int {
        val call = calls.remove(imei) ?: return 0
        return server.publish(event("Device.deviceMicRs", mapOf("to_imei" to imei, "from_imei" to call.fromImei),
            errcode = 1, errmsg = "对方已挂断"))
    }

    private fun event(name: String, data: Any?, errcode: Int = 0, errmsg: String = ""): String =
        com.google.gson.Gson().toJson(mapOf("errcode" to errcode, "event" to name, "data" to data, "errmsg" to errmsg))

    fun shutdown() = rtmp.shutdown()
}
