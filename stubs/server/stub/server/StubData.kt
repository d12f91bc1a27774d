// Stands in for the app's backend (its user and inspection-task store), which cannot be had:
// the seed data the stand-in server (StubServer.kt) keeps in memory.
package stub.server

/** A user of the backend; the JSON keys of its profile are those of the app's UserInfoR. */
data class StubUser(
    val uid: Int,
    val username: String,
    val password: String,
    val realName: String,
    val mobile: String,
    val teamId: Int,
    val unit: String,
    val roleName: String,
    val eqid: String = "",
    val bindCode: String = ""
) {
    /** The profile as user/info answers it: an empty token, so the app stores the whole profile. */
    fun profile(): Map<String, Any> = mapOf(
        "token" to "",
        "eqid" to eqid,
        "team_id" to teamId,
        "uid" to uid,
        "username" to username,
        "mobile" to mobile,
        "real_name" to realName,
        "bind_code" to bindCode,
        "team" to mapOf(
            "uid" to teamId,
            "unit" to unit,
            "industry" to "低空安防",
            "logo" to "",
            "map_center" to "116.39742,39.909",
            "duration_total" to 6000,
            "duration_used" to 1250,
            "oss_total" to "10240",
            "oss_used" to "2048"
        ),
        "role" to mapOf("name" to roleName, "status" to 1)
    )
}

/**
 * An inspection task; field names are the JSON keys of the app's InspectionTask.
 * inspectionStatus: "1" 已下发, "2" 已接受, "3" 已处置, "4" 已完成, "5" 已驳回.
 */
data class StubTask(
    val id: Int,
    var title: String,
    var inspectionCode: String,
    var inspectionStatus: String,
    var hazardLevel: String,
    var hazardCategory: String,
    var hazardContent: String,
    var modelType: String,
    var address: String,
    var latitude: Double,
    var longitude: Double,
    var rectificationLeaderId: Int,
    var rectificationLeaderName: String,
    var rectificationPersonId: Int,
    var rectificationPersonName: String,
    var teamId: Int,
    var createTime: Long,
    var rectificationDeadline: String? = "",
    var inspectorName: String = "",
    var description: String = "",
    var inspectionDescription: String = "",
    var eventSource: String? = "巡检",
    var hazardData: List<String>? = emptyList(),
    var improvedData: List<String>? = emptyList(),
    var createBy: Int = 0,
    var updateBy: Int = 0,
    var updateTime: String = "",
    var pileId: Int = 0,
    var tenantId: String = "000000"
)

object StubData {
    fun users(): List<StubUser> = listOf(
        StubUser(1, "admin", "123456", "张伟", "13800000001", 7, "示范巡检队", "管理员", "EQ0001", "BC0001"),
        StubUser(2, "liuyang", "654321", "刘洋", "13800000002", 7, "示范巡检队", "巡检员", "EQ0002", "BC0002")
    )

    /** Tasks of team 7 in every state; admin (uid 1) is the rectification person of the first five. */
    fun tasks(): List<StubTask> {
        val base = 1735700000000L
        fun task(id: Int, status: String, title: String, level: String, type: String, person: StubUser) =
            StubTask(
                id = id, title = title, inspectionCode = "XJ2025%04d".format(id),
                inspectionStatus = status, hazardLevel = level, hazardCategory = "1",
                hazardContent = "$title，需要整改", modelType = type, address = "北京市东城区",
                latitude = 39.909 + id * 0.001, longitude = 116.39742 + id * 0.001,
                rectificationLeaderId = 1, rectificationLeaderName = "张伟",
                rectificationPersonId = person.uid, rectificationPersonName = person.realName,
                teamId = 7, createTime = base + id * 3_600_000L, rectificationDeadline = "1767110400000",
                inspectorName = "刘洋", createBy = 2,
                // the model group / panorama id (TaskRoutes) the detail's model view opens
                eventSource = mapOf("2D" to "MG2D001", "3D" to "MG3D001", "全景" to "PV001")[type] ?: "巡检"
            )
        val (admin, liu) = users()
        return listOf(
            task(1, "1", "输电塔基础裂缝", "1", "2D", admin),
            task(2, "2", "护坡植被破坏", "2", "3D", admin),
            task(3, "3", "围栏缺口", "1", "全景", admin),
            task(4, "4", "排水沟堵塞", "3", "2D", admin),
            task(5, "5", "警示牌缺失", "2", "2D", admin),
            task(6, "1", "道路积水", "2", "3D", liu),
            task(7, "4", "路灯损坏", "3", "2D", liu)
        )
    }
}
