// Stands in for the app's backend, which cannot be had: inspection tasks, the dictionary, uploads, task creation and team members.
package stub.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

class TaskRoutes(private val server: StubServer) {

    /** The dictionary the app asks for by code (task/dict?items=YHJB&items=...): value -> item. */
    val dictionary: Map<String, List<Map<String, Any>>> = mapOf(
        "YHJB" to dict("1" to "一般隐患", "2" to "较大隐患", "3" to "重大隐患"),
        "YHFL" to dict("1" to "设施损坏", "2" to "环境隐患", "3" to "安全隐患"),
        "RWZT" to dict("1" to "已下发", "2" to "已接受", "3" to "已处置", "4" to "已完成", "5" to "已驳回"),
        "MXLX" to dict("2D" to "2D", "3D" to "3D", "AI" to "AI", "全景" to "全景", "人工巡检" to "人工巡检")
    )

    /** Uploaded files: name -> (content type, bytes), served back at task/files/<name>. */
    val uploads = ConcurrentHashMap<String, Pair<String, ByteArray>>()

    /** Model groups (2D: a tif and its bounds; 3D: a tiles url) and panoramas, by the id a task's eventSource holds. */
    val modelGroups: Map<String, Map<String, Any>> = mapOf(
        "MG2D001" to mapOf(
            "groupId" to "MG2D001", "groupType" to "2D", "title" to "输电塔正射影像", "taskName" to "输电塔巡检",
            "visibleModel" to mapOf(
                "id" to "V1", "leftLon" to "116.390", "leftLat" to "39.900", "rightLon" to "116.410",
                "rightLat" to "39.920", "originalTifUrl" to "https://tiles.example.com/mg2d001.tif"
            )
        ),
        "MG3D001" to mapOf(
            "groupId" to "MG3D001", "groupType" to "3D", "title" to "护坡三维模型", "taskName" to "护坡巡检",
            "visibleModel" to mapOf("id" to "V2", "url" to "https://tiles.example.com/mg3d001/tileset.json")
        )
    )
    val panoramas: Map<String, Map<String, Any>> = mapOf(
        "PV001" to mapOf(
            "id" to 1, "code" to "PV001", "title" to "围栏全景", "taskName" to "围栏巡检", "lng" to "116.400",
            "lat" to "39.912", "thumbnailPath" to "https://tiles.example.com/pv001_s.jpg",
            "originalPath" to "https://tiles.example.com/pv001.jpg"
        )
    )

    init {
        server.route("GET", "task/dict") { req ->
            val items = req.queries("items")
            if (items.isEmpty()) return@route server.fail(1, "请指定字典编码")
            server.ok(items.associateWith { dictionary[it].orEmpty() })
        }
        server.route("GET", "task/detail/*") { req ->
            val task = teamTask(req) ?: return@route server.fail(1, "任务不存在")
            server.ok(task)
        }
        // 1 已下发 -> 2 已接受
        server.route("POST", "task/accept/*") { req ->
            val task = teamTask(req) ?: return@route server.fail(1, "任务不存在")
            if (task.inspectionStatus != "1") return@route server.fail(1, "任务已被领取")
            task.inspectionStatus = "2"
            task.updateBy = req.user!!.uid
            server.ok(null)
        }
        // 2 已接受 / 3 已处置 / 5 已驳回 -> 4 已完成, with the improved media and the explanation
        server.route("POST", "task/handle/*") { req ->
            val task = teamTask(req) ?: return@route server.fail(1, "任务不存在")
            if (task.inspectionStatus !in listOf("2", "3", "5")) return@route server.fail(1, "任务当前状态不能处置")
            val urls = req.body?.getAsJsonArray("improvedData")?.map { it.asString }.orEmpty()
            if (urls.isEmpty()) return@route server.fail(1, "请上传处置图片或视频")
            task.improvedData = urls
            task.description = req.str("description").orEmpty()
            task.inspectionStatus = "4"
            task.updateBy = req.user!!.uid
            server.ok(null)
        }
        // multipart part "file" -> the URL it is served back at
        server.route("POST", "task/upload") { req ->
            val boundary = req.raw.getHeader("Content-Type")?.substringAfter("boundary=", "")
            if (boundary.isNullOrEmpty()) return@route server.fail(1, "请选择上传文件")
            var stored: String? = null
            MultipartReader(req.raw.body.clone(), boundary.trim('"')).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    if (!disposition.contains("name=\"file\"")) continue
                    val fileName = disposition.substringAfter("filename=\"", "file").substringBefore('"')
                    val bytes = part.body.readByteArray()
                    if (bytes.isEmpty()) return@route server.fail(1, "上传文件为空")
                    val name = UUID.randomUUID().toString().replace("-", "") + "_" + fileName
                    uploads[name] = (part.headers["Content-Type"] ?: "application/octet-stream") to bytes
                    stored = name
                }
            }
            val name = stored ?: return@route server.fail(1, "请选择上传文件")
            server.ok("${server.baseUrl}task/files/$name")
        }
        server.route("GET", "task/files/*", needsToken = false) { req ->
            val (type, bytes) = uploads[req.lastSegment] ?: return@route server.fail(404, "文件不存在").setResponseCode(404)
            MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        }
        server.route("GET", "task/model/*") { req ->
            server.ok(modelGroups[req.lastSegment] ?: return@route server.fail(1, "模型不存在"))
        }
        server.route("GET", "task/panorama/*") { req ->
            server.ok(panoramas[req.lastSegment] ?: return@route server.fail(1, "全景图不存在"))
        }
    }

    // Team members (both shapes the app asks for) and task creation.
    init {
        // MemberInfoPage {page, page_size, team_id} -> BasePageBean of the team's members
        server.route("POST", "team/member/page") { req ->
            val members = teamMembers(req) ?: return@route server.fail(1, "无权查看该团队成员")
            val page = req.body?.get("page")?.asInt?.coerceAtLeast(1) ?: 1
            val size = req.body?.get("page_size")?.asInt?.coerceAtLeast(1) ?: 20
            server.ok(mapOf("total" to members.size, "per_page" to size, "current_page" to page,
                "last_page" to (members.size + size - 1) / size, "data" to members.drop((page - 1) * size).take(size)))
        }
        // {"team_id":N} -> all the team's members
        server.route("POST", "team/member/list") { req ->
            server.ok(teamMembers(req) ?: return@route server.fail(1, "无权查看该团队成员"))
        }
        server.route("POST", "task/add") { req -> addTask(req) }
    }

    /** The members of the body's team_id (MemberInfoResult keys); null unless it is the caller's team. */
    private fun teamMembers(req: StubRequest): List<Map<String, Any>>? {
        val teamId = req.body?.get("team_id")?.asInt
        if (teamId != req.user!!.teamId) return null
        return server.users.filter { it.teamId == teamId }.map {
            mapOf("uid" to it.uid, "username" to it.username, "real_name" to it.realName,
                "mobile" to it.mobile, "role_name" to it.roleName)
        }
    }

    /**
     * TaskData -> new tasks in state 1 (已下发) of the caller's team, one per rectification candidate
     * (each candidate accepts and handles their own). Ids and dictionary values are bare ("1", not "YHJB.1").
     */
    private fun addTask(req: StubRequest): MockResponse {
        val body = req.body ?: return server.fail(1, "参数错误")
        fun text(name: String) = req.str(name).orEmpty().trim()
        fun inDict(code: String, value: String) = dictionary[code].orEmpty().any { it["value"] == value }
        fun member(uid: Int?) = server.users.find { it.uid == uid && it.teamId == req.user!!.teamId }
        val leader = member(body.get("rectificationLeaderId")?.asInt)
        val inspector = member(body.get("inspectorId")?.asInt)
        val candidates = body.getAsJsonArray("rectificationCandidates")?.map { member(it.asInt) }.orEmpty()
        val deadline = body.get("rectificationDeadline")?.asLong ?: 0L
        val lat = text("latitude").toDoubleOrNull()
        val lng = text("longitude").toDoubleOrNull()
        val error = when {
            text("title").isEmpty() -> "请填写任务标题"
            leader == null -> "整改负责人不是本团队成员"
            candidates.isEmpty() || null in candidates -> "拟派人员不是本团队成员"
            !inDict("YHJB", text("hazardLevel")) -> "隐患等级无效"
            !inDict("YHFL", text("hazardCategory")) -> "隐患类别无效"
            text("hazardContent").isEmpty() -> "请填写隐患内容"
            deadline <= 0L -> "请选择整改期限"
            inspector == null -> "巡检人员不是本团队成员"
            text("modelType").isNotEmpty() && !inDict("MXLX", text("modelType")) -> "模型类型无效"
            lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0 -> "当前位置无效"
            else -> null
        }
        if (error != null) return server.fail(1, error)
        val ids = synchronized(server.tasks) {
            var id = server.tasks.maxOfOrNull { it.id } ?: 0
            candidates.filterNotNull().map { person ->
                server.tasks.add(StubTask(
                    id = ++id, title = text("title"), inspectionCode = text("inspectionCode"), inspectionStatus = "1",
                    hazardLevel = text("hazardLevel"), hazardCategory = text("hazardCategory"),
                    hazardContent = text("hazardContent"), modelType = text("modelType"), address = "",
                    latitude = lat!!, longitude = lng!!,
                    rectificationLeaderId = leader!!.uid, rectificationLeaderName = leader.realName,
                    rectificationPersonId = person.uid, rectificationPersonName = person.realName,
                    teamId = req.user!!.teamId, createTime = System.currentTimeMillis(),
                    rectificationDeadline = deadline.toString(), inspectorName = inspector!!.realName,
                    inspectionDescription = text("inspectionDescription"), eventSource = req.str("eventSource"),
                    hazardData = body.getAsJsonArray("hazardData")?.map { it.asString }.orEmpty(),
                    createBy = req.user!!.uid
                ))
                id
            }
        }
        return server.ok(ids)
    }

    /** The task of the path's last segment, if it belongs to the caller's team. */
    private fun teamTask(req: StubRequest): StubTask? {
        val id = req.lastSegment.toIntOrNull() ?: return null
        return server.tasks.find { it.id == id && it.teamId == req.user!!.teamId }
    }

    private fun dict(vararg pairs: Pair<String, String>): List<Map<String, Any>> =
        pairs.map { (value, item) -> mapOf("value" to value, "item" to item, "status" to 0) }
}
