// Stands in for the app's backend, which cannot be had: product push-stream addresses, geocode search and the F9 forward addresses.
package stub.server

import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse

/** A product push-stream address of a team; field names are the JSON keys of the app's OtherLiveBean. */
data class StubAddress(
    val id: Int,
    val team_id: Int,
    var name: String,
    var sn: String,
    var bind_uid: String,
    var real_name: String,
    var info: Map<String, String?>?,
    val push_url: String,
    val imei: String = "",
    val nickname: String = ""
)

/** A user's F9 RTMP forward addresses ("a,b,…") and whether forwarding is on (1) or off (0). */
class StubForward(var netstream_data: String?, var status: Int)

class AddressRoutes(private val server: StubServer) {

    private val nextId = AtomicInteger(100)
    val addresses: MutableList<StubAddress> = CopyOnWriteArrayList(listOf(
        StubAddress(1, 7, "1号机库", "FC2024001", "1", "张伟",
            mapOf("latitude" to "39.909", "longitude" to "116.39742"), pushUrl(7, 1)),
        StubAddress(2, 7, "2号机库", "FC2024002", "2", "刘洋", null, pushUrl(7, 2))
    ))

    /** uid -> forward addresses; a user with none configured gets netstream_data null. */
    val forwards = mutableMapOf(1 to StubForward("rtmp://127.0.0.1:1935/live/f9_1,rtmp://127.0.0.1:1935/live/f9_2", 0))

    /** Place name -> (lat, lon): the gazetteer map/geocoder searches. */
    val places = linkedMapOf(
        "天安门" to (39.90872 to 116.39748),
        "北京西站" to (39.89491 to 116.32133),
        "上海虹桥站" to (31.19420 to 121.32060),
        "广州塔" to (23.10647 to 113.32446)
    )

    private fun pushUrl(team: Int, id: Int) = "rtmp://127.0.0.1:1935/live/t${team}_$id"

    init {
        server.route("GET", "live/additional/list") { req ->
            val team = req.query("team_id")?.toIntOrNull()
            if (team != req.user!!.teamId) return@route server.fail(1, "无权查看该团队")
            val page = req.query("pageNum")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val size = req.query("pageSize")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
            val found = addresses.filter { it.team_id == team }.sortedByDescending { it.id }
            server.ok(server.page(found, page, size))
        }
        server.route("POST", "live/additional/save") { req -> save(req) }
        server.route("POST", "live/additional/delete") { req ->
            val id = req.query("id")?.toIntOrNull()
            val found = addresses.find { it.id == id && it.team_id == req.user!!.teamId }
                ?: return@route server.fail(1, "地址不存在")
            addresses.remove(found)
            server.ok(null)
        }
        // The map service answers as Tianditu's geocoder does: status "0" with the location, else "101".
        server.route("GET", "map/geocoder", needsToken = false) { req ->
            val keyWord = try {
                JsonParser.parseString(req.query("ds").orEmpty()).asJsonObject.get("keyWord").asString.trim()
            } catch (e: Exception) {
                return@route server.json(mapOf("status" to "1", "msg" to "参数错误", "searchVersion" to "6.4.9V"))
            }
            val hit = places.entries.firstOrNull { keyWord.isNotEmpty() && (it.key.contains(keyWord) || keyWord.contains(it.key)) }
                ?: return@route server.json(mapOf("status" to "101", "msg" to "结果为空", "searchVersion" to "6.4.9V"))
            server.json(mapOf("status" to "0", "msg" to "ok", "searchVersion" to "6.4.9V",
                "location" to mapOf("keyWord" to hit.key, "lat" to hit.value.first, "lon" to hit.value.second,
                    "level" to "兴趣点", "score" to 100)))
        }
        server.route("GET", "live/out/info/*") { req ->
            val uid = req.lastSegment.toIntOrNull()
            if (uid != req.user!!.uid) return@route server.fail(1, "无权查看该用户")
            val forward = forwards[uid]
            server.ok(mapOf("uid" to uid.toString(), "netstream_data" to forward?.netstream_data,
                "status" to (forward?.status ?: 0)))
        }
        server.route("POST", "live/out/set") { req ->
            val uid = req.str("uid")?.toIntOrNull()
            if (uid != req.user!!.uid) return@route server.fail(1, "无权设置该用户")
            val status = req.body?.get("status")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            val data = req.str("netstream_data").orEmpty()
            val urls = data.split(",").filter { it.isNotBlank() }
            if (urls.any { !it.trim().startsWith("rtmp://") }) return@route server.fail(1, "推流地址须以rtmp://开头")
            if (status == 1 && urls.isEmpty()) return@route server.fail(1, "请至少填写一个推流地址")
            forwards[uid] = StubForward(data, status)
            server.ok(null)
        }
    }

    /** Creates (no id) or updates (id of the team) an address; the device name is required. */
    private fun save(req: StubRequest): MockResponse {
        val user = req.user!!
        if (req.body?.get("team_id")?.asInt != user.teamId) return server.fail(1, "无权操作该团队")
        val name = req.str("name")?.trim().orEmpty()
        if (name.isEmpty()) return server.fail(1, "请填写设备名称")
        val bindUid = req.str("bind_uid").orEmpty()
        val member = server.users.find { it.uid.toString() == bindUid && it.teamId == user.teamId }
        if (bindUid.isNotEmpty() && member == null) return server.fail(1, "责任人员不存在")
        val lat = req.str("latitude")
        val lon = req.str("longitude")
        val info = if (lat != null && lon != null) mapOf("latitude" to lat, "longitude" to lon) else null
        val id = req.body?.get("id")?.takeIf { !it.isJsonNull }?.asInt
        if (id == null) {
            val newId = nextId.incrementAndGet()
            addresses.add(StubAddress(newId, user.teamId, name, req.str("sn").orEmpty(), bindUid,
                member?.realName.orEmpty(), info, pushUrl(user.teamId, newId)))
            return server.ok(null)
        }
        val found = addresses.find { it.id == id && it.team_id == user.teamId } ?: return server.fail(1, "地址不存在")
        found.name = name
        found.sn = req.str("sn").orEmpty()
        if (bindUid.isNotEmpty()) {
            found.bind_uid = bindUid
            found.real_name = member!!.realName
        }
        if (info != null) found.info = info
        return server.ok(null)
    }
}
