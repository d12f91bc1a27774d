// Stands in for the app's backend, which cannot be had: device alarms (AI inspection warnings,
// black-fly flights and their statistics, the team's bound plan and its devices with take-off
// parameters, the white list, created police info), and the WebSocket pushes trajectoryUpdate and
// policeinfoStatisticUpdate, sent when a test calls detectFlight / pushTrajectories / pushStatistic.
package stub.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/** An AI inspection warning (keys of the app's AIWarnInfo); status "1" pending, "2" handled. */
data class StubWarning(
    val id: Int, val teamId: Int, val address: String, val latitude: String, val longitude: String,
    val describe: String?, val taskName: String?, val taskType: Int?, val warningAt: Long,
    val sn: String, var status: String = "1"
)

/** A device of a plan (keys of AirDeviceInfoR); takeOff null = no take-off parameters set. */
data class StubDevice(
    val id: Int, val sn: String, val nickname: String, val deviceType: String, val teamId: Int,
    val planId: Int, var online: Int, val latitude: String?, val longitude: String?,
    var takeOff: Map<String, Any>?
)

/** A detected flight (keys of TrajectoryDataItem); status null = pending, else how it was handled. */
data class StubFlight(
    val uid: String, val teamId: Int, val model: String, val freq: String, val durt: String,
    val lng: String, val lat: String, val distanceRange: String, val uploadTime: Long,
    var status: String? = null
)

/** A police info created from the app (AlarmParam). */
data class StubPolice(val teamId: Int, val address: String, val latitude: String, val longitude: String,
                      val type: Int, val content: String, val sn: String)

class AlarmRoutes(private val server: StubServer) {

    val warnings: MutableList<StubWarning> = CopyOnWriteArrayList()
    val devices: MutableList<StubDevice> = CopyOnWriteArrayList()
    val flights: MutableList<StubFlight> = CopyOnWriteArrayList()
    val police: MutableList<StubPolice> = CopyOnWriteArrayList()
    /** team -> serial numbers in its white list. */
    val whiteList = mutableMapOf<Int, MutableSet<String>>()
    /** team -> bound plan (id, name). */
    val plans = mutableMapOf(7 to (3 to "城区安防方案"))

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    init {
        // Team 7: twelve pending warnings (two pages of ten) and three handled ones.
        val base = 1735700000000L
        val events = listOf("人员聚集", "烟火", "车辆违停", null)
        for (i in 1..15) {
            warnings += StubWarning(
                id = 100 + i, teamId = 7, address = "北京市东城区巡检点$i",
                latitude = "%.5f".format(39.909 + i * 0.001), longitude = "%.5f".format(116.397 + i * 0.001),
                describe = events[i % 4], taskName = if (i % 5 == 0) null else "城区巡检$i", taskType = i % 4,
                warningAt = base + i * 60_000L, sn = "1581F5BHD22A001", status = if (i > 12) "2" else "1"
            )
        }
        fun takeOff(sn: String, regional: Int) = mapOf(
            "sn" to sn, "securityTakeoffHeight" to 50.0, "rthAltitude" to 100.0, "heightLimit" to 120,
            "airControlSpeed" to 10, "targetHeight" to 80.0, "regionalHeight" to regional, "rthMode" to 1
        )
        devices += StubDevice(1, "1581F5BHD22A001", "机场一号", "1", 7, 3, 1, "39.90900", "116.39700", takeOff("1581F5BHD22A001", 5000))
        devices += StubDevice(2, "1581F5BHD22A002", "机场二号", "2", 7, 3, 1, "39.95000", "116.45000", takeOff("1581F5BHD22A002", 1000))
        devices += StubDevice(3, "1581F5BHD22A003", "机场三号", "3", 7, 3, 1, "39.91000", "116.39800", null)
        devices += StubDevice(4, "1581F5BHD22A004", "机场四号", "1", 7, 3, 0, "39.91000", "116.39800", takeOff("1581F5BHD22A004", 5000))
        devices += StubDevice(5, "1581F5BHD22A005", "遥控器五号", "4", 7, 3, 1, "39.91000", "116.39800", null)

        server.route("POST", "alarm/device/list") { deviceList(it) }
        server.route("POST", "alarm/whitelist/add") { req ->
            val sn = req.str("sn").orEmpty()
            if (sn.isEmpty()) return@route server.fail(1, "请填写序列号")
            if (!whiteList.getOrPut(team(req)) { mutableSetOf() }.add(sn)) server.fail(1, "已在白名单中") else server.ok(null)
        }
        server.route("POST", "alarm/whitelist/remove") { req ->
            if (whiteList[team(req)]?.remove(req.str("sn")) == true) server.ok(null) else server.fail(1, "不在白名单中")
        }
        server.route("GET", "alarm/device/takeoff") { req ->
            val device = devices.find { it.sn == req.query("sn") } ?: return@route server.fail(1, "设备不存在")
            server.ok(device.takeOff)
        }
        server.route("GET", "alarm/plan") { req ->
            val plan = plans[team(req)]
            server.ok(mapOf("bind_plan" to (plan?.first ?: 0), "plan_name" to (plan?.second ?: "")))
        }
        server.route("GET", "alarm/ai/list") { aiList(it) }
        server.route("GET", "alarm/ai/statistics") { req ->
            val mine = warnings.filter { it.teamId == team(req) }
            server.ok(statistic(mine.count { it.status == "1" }, mine.count { it.status != "1" }))
        }
        server.route("GET", "alarm/blackfly/statistics") { req -> server.ok(flightStatistic(team(req))) }
        server.route("POST", "alarm/ai/handle") { handleAi(it) }
        server.route("POST", "alarm/blackfly/handle") { req ->
            val flight = flights.find { it.uid == req.str("uid") && it.teamId.toString() == req.str("code") && it.status == null }
                ?: return@route server.fail(1, "警情不存在或已处理")
            flight.status = req.str("status") ?: "ignore"
            server.ok(null)
        }
        server.route("POST", "alarm/police/ignore") { req ->
            flights.filter { it.teamId == team(req) && it.status == null }.forEach { it.status = "ignore" }
            server.ok(null)
        }
        server.route("POST", "alarm/police/create") { createPolice(it) }
        server.route("GET", "alarm/photo/*", needsToken = false) { req -> photo(req.lastSegment) }
    }

    /** The team a request names (query or body team_id), else the caller's. */
    private fun team(req: StubRequest): Int =
        (req.query("team_id") ?: req.str("team_id"))?.toIntOrNull() ?: req.user!!.teamId

    private fun statistic(pending: Int, solved: Int) = mapOf("pendingCount" to pending, "solvedCount" to solved)

    private fun flightStatistic(teamId: Int): Map<String, Int> {
        val mine = flights.filter { it.teamId == teamId }
        return statistic(mine.count { it.status == null }, mine.count { it.status != null })
    }

    /** Devices of the team's plan (body plan_id), paged by page / page_size. */
    private fun deviceList(req: StubRequest): MockResponse {
        val planId = req.str("plan_id")?.toIntOrNull() ?: return server.fail(1, "请选择方案")
        val found = devices.filter { it.teamId == team(req) && it.planId == planId }.map {
            mapOf("id" to it.id, "sn" to it.sn, "name" to it.nickname, "device_type" to it.deviceType,
                "child_sn" to null, "team_id" to it.teamId, "bind_uid" to 1, "nickname" to it.nickname,
                "bound_time" to "2025-01-01 08:00:00", "real_name" to "张伟", "online" to it.online,
                "latitude" to it.latitude, "longitude" to it.longitude)
        }
        val pageNo = req.str("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return server.ok(server.page(found, pageNo, req.str("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: 25))
    }

    /** Pending warnings of the team, newest first, paged. */
    private fun aiList(req: StubRequest): MockResponse {
        val pageNo = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pageSize = req.query("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val found = warnings.filter { it.teamId == team(req) && it.status == "1" }.sortedByDescending { it.warningAt }.map {
            mapOf("id" to it.id, "address" to it.address, "created_at" to it.warningAt, "describe" to it.describe,
                "enable_model" to "smoke", "file_type" to 1, "file_url" to "${server.baseUrl}alarm/photo/${it.id}.png",
                "flight_id" to "F${it.id}", "latitude" to it.latitude, "longitude" to it.longitude,
                "nickname" to "机场一号", "osd" to "", "sn" to it.sn, "task_name" to it.taskName,
                "task_type" to it.taskType, "warning_at" to it.warningAt, "warning_format" to format.format(Date(it.warningAt)))
        }
        return server.ok(server.page(found, pageNo, pageSize))
    }

    /** Body id (empty = every pending warning of the team), team_id, status. */
    private fun handleAi(req: StubRequest): MockResponse {
        val status = req.str("status").orEmpty()
        if (status.isEmpty()) return server.fail(1, "请选择处理方式")
        val id = req.str("id").orEmpty()
        val targets = warnings.filter {
            it.teamId == team(req) && it.status == "1" && (id.isEmpty() || it.id.toString() == id)
        }
        if (id.isNotEmpty() && targets.isEmpty()) return server.fail(1, "警情不存在或已处理")
        targets.forEach { it.status = status }
        return server.ok(null)
    }

    /** Query team_id, body AlarmParam: the chosen device must be an online device of the team. */
    private fun createPolice(req: StubRequest): MockResponse {
        val content = req.str("content").orEmpty()
        val lat = req.str("latitude").orEmpty()
        val lng = req.str("longitude").orEmpty()
        if (content.isEmpty() || lat.toDoubleOrNull() == null || lng.toDoubleOrNull() == null) {
            return server.fail(1, "警情内容或位置有误")
        }
        val device = devices.find { it.sn == req.str("sn") && it.teamId == team(req) }
            ?: return server.fail(1, "设备不存在")
        if (device.online == 0) return server.fail(1, "设备已离线")
        police += StubPolice(team(req), req.str("address").orEmpty(), lat, lng,
            req.str("type")?.toIntOrNull() ?: 0, content, device.sn)
        return server.ok(null)
    }

    /** A warning's photo: a small PNG drawn for it. */
    private fun photo(name: String): MockResponse {
        val id = name.substringBefore('.').toIntOrNull() ?: 0
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(id * 40 % 256, 120, 200); fillRect(0, 0, 64, 48); dispose() }
        val out = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
    }

    /** A flight detected over team [teamId]'s area; pushes the team's flights (trajectoryUpdate). */
    fun detectFlight(uid: String, model: String, lng: String, lat: String, distanceRange: String = "sdist", teamId: Int = 7): Int {
        flights += StubFlight(uid, teamId, model, "5.8G", "120", lng, lat, distanceRange, System.currentTimeMillis())
        return pushTrajectories(teamId)
    }

    /** Sends the team's flights as trajectoryUpdate; shouldBlink while one is pending. */
    fun pushTrajectories(teamId: Int = 7): Int {
        val white = whiteList[teamId].orEmpty()
        val list = flights.filter { it.teamId == teamId }.map {
            mapOf("inWhiteList" to (it.uid in white), "white" to (it.uid in white), "uploadTime" to it.uploadTime,
                "distanceRange" to it.distanceRange, "status" to it.status, "eqid" to "EQ0001", "uid" to it.uid,
                "model" to it.model, "freq" to it.freq, "rssi" to "-60", "durt" to it.durt, "lng" to it.lng,
                "lat" to it.lat, "height" to "120", "dist" to "800", "rclng" to it.lng, "rclat" to it.lat,
                "hlng" to it.lng, "hlat" to it.lat, "stime" to format.format(Date(it.uploadTime)),
                "etime" to format.format(Date(it.uploadTime)), "trace" to listOf(listOf(it.lng, it.lat)),
                "detectionCount" to "1")
        }
        return publish("trajectoryUpdate", list, list.any { it["status"] == null })
    }

    /** Sends the team's black-fly counts as policeinfoStatisticUpdate. */
    fun pushStatistic(teamId: Int = 7): Int {
        val statistic = flightStatistic(teamId)
        return publish("policeinfoStatisticUpdate", statistic, statistic.getValue("pendingCount") > 0)
    }

    private fun publish(method: String, data: Any, blink: Boolean): Int =
        server.publish(com.google.gson.GsonBuilder().serializeNulls().create()
            .toJson(mapOf("method" to method, "data" to data, "shouldBlink" to blink)))
}
