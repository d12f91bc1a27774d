// Stands in for the app's backend (REST at ApiURL.BASE_URL and the WebSocket endpoints /websocket
// and /ws), which cannot be had: one MockWebServer port, in-memory data, real rules.
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** One request as the handlers see it. */
class StubRequest(val raw: RecordedRequest, val path: String, val body: JsonObject?, val user: StubUser?) {
    fun query(name: String): String? = raw.requestUrl?.queryParameter(name)
    fun queries(name: String): List<String> = raw.requestUrl?.queryParameterValues(name)?.filterNotNull() ?: emptyList()
    fun str(name: String): String? = body?.get(name)?.takeIf { !it.isJsonNull }?.asString
    /** The last path segment, for routes registered with a "*" last segment. */
    val lastSegment: String get() = path.substringAfterLast('/')
}

class StubServer {
    private val server = MockWebServer()
    private val gson = Gson()

    /** The version app/version answers with; the app offers an update when it is above 2.1.0. */
    @Volatile var appVersion = "2.1.0"
    @Volatile var appRemarks = "修复已知问题"

    val users: MutableList<StubUser> = CopyOnWriteArrayList(StubData.users())
    val tasks: MutableList<StubTask> = CopyOnWriteArrayList(StubData.tasks())
    /** token -> user; a token is valid until logout. */
    val tokens = ConcurrentHashMap<String, StubUser>()
    /** Open sockets of /websocket and /ws. */
    val sockets: MutableList<WebSocket> = CopyOnWriteArrayList()

    private class Route(val needsToken: Boolean, val handler: (StubRequest) -> MockResponse)
    /** "METHOD path" -> handler; a path whose last segment is "*" matches any last segment. */
    private val routes = ConcurrentHashMap<String, Route>()

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    init {
        route("POST", "user/login", needsToken = false) { login(it) }
        route("POST", "user/info") { ok(it.user!!.profile()) }
        route("POST", "user/logout") { req ->
            tokens.remove(tokenOf(req.raw, req.body))
            ok(null)
        }
        route("POST", "app/version", needsToken = false) {
            ok(mapOf("version" to appVersion, "path" to "${baseUrl}download/app.apk",
                "remarks" to appRemarks, "created_time" to "2025-06-01 10:00:00"))
        }
        route("GET", "download/app.apk", needsToken = false) {
            MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(Buffer().write(ByteArray(4096) { i -> (i % 251).toByte() }))
        }
        route("GET", "task/list") { taskList(it) }
    }

    // Each area's routes and data, in the files beside this one.
    val taskArea = TaskRoutes(this)
    val resources = ResourceRoutes(this)
    val alarms = AlarmRoutes(this)
    val addresses = AddressRoutes(this)
    val live = LiveRoutes(this)

    /**
     * Registers [handler] for [method] [path]; with [needsToken] an unknown token is refused first.
     * Answers a call that puts back the route it replaced.
     */
    fun route(method: String, path: String, needsToken: Boolean = true, handler: (StubRequest) -> MockResponse): () -> Unit {
        val key = "$method $path"
        val replaced = routes.put(key, Route(needsToken, handler))
        return { if (replaced != null) routes[key] = replaced else routes.remove(key) }
    }

    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return baseUrl
    }

    fun shutdown() {
        sockets.forEach { it.close(1001, "server shutdown") }
        server.shutdown()
        live.shutdown()
    }

    /** Sends [json] to every open socket; returns how many got it. */
    fun publish(json: String): Int = sockets.count { it.send(json) }

    fun ok(data: Any?): MockResponse = json(mapOf("code" to 0, "msg" to "ok", "data" to data))

    fun fail(code: Int, msg: String): MockResponse = json(mapOf("code" to code, "msg" to msg))

    /** What the app's token interceptor reads as an expired login ("errcode" 10000). */
    fun expired(): MockResponse = json(mapOf("code" to 10000, "errcode" to 10000, "msg" to "登录已失效，请重新登录"))

    fun json(body: Any): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(body))

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.trimStart('/') ?: ""
        if (path == "websocket" || path == "ws") return upgrade(request, path)
        val method = request.method ?: "GET"
        val route = routes["$method $path"] ?: routes["$method ${path.substringBeforeLast('/')}/*"]
            ?: return fail(404, "接口不存在: $method /$path").setResponseCode(404)
        val body = parseBody(request)
        val user = tokenOf(request, body)?.let { tokens[it] }
        if (route.needsToken && user == null) return expired()
        return route.handler(StubRequest(request, path, body, user))
    }

    private fun parseBody(request: RecordedRequest): JsonObject? {
        if (request.bodySize <= 0) return null
        if (request.getHeader("Content-Type")?.contains("json") != true) return null
        return try {
            JsonParser.parseString(request.body.clone().readUtf8()).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    /** The token the app sends: its "token" header, else the bean's "token", else the query's. */
    private fun tokenOf(request: RecordedRequest, body: JsonObject?): String? =
        request.getHeader("token")?.takeIf { it.isNotEmpty() }
            ?: body?.get("token")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
            ?: request.requestUrl?.queryParameter("token")?.takeIf { it.isNotEmpty() }

    private fun login(req: StubRequest): MockResponse {
        val account = req.str("username").orEmpty()
        val password = req.str("passwd").orEmpty()
        if (account.isEmpty() || password.isEmpty()) return fail(1, "请输入账号和密码")
        val user = users.find { it.username == account || it.mobile == account }
        if (user == null || user.password != password) return fail(1, "账号或密码错误")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return ok(user.profile() + ("token" to token))
    }

    /** Query: page, pageSize, rectificationCandidates (uid), status (repeated). Tasks of the user's team. */
    fun taskList(req: StubRequest): MockResponse {
        val page = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pageSize = req.query("pageSize")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val candidate = req.query("rectificationCandidates")?.toIntOrNull()
        val status = req.queries("status")
        val found = tasks.filter { t ->
            t.teamId == req.user!!.teamId &&
                (status.isEmpty() || t.inspectionStatus in status) &&
                (candidate == null || candidate == 0 || t.rectificationPersonId == candidate)
        }.sortedByDescending { it.createTime }
        return ok(page(found, page, pageSize))
    }

    /** One page of [found] in the backend's page shape. */
    fun page(found: List<Any>, page: Int, pageSize: Int) = mapOf(
        "total" to found.size, "totalPages" to (found.size + pageSize - 1) / pageSize, "current" to page,
        "list" to found.drop((page - 1) * pageSize).take(pageSize)
    )

    /** /websocket?token=&imei=&platform=1015 and /ws?token=&code=<teamId>: a valid token is needed. */
    private fun upgrade(request: RecordedRequest, path: String): MockResponse {
        val user = tokenOf(request, null)?.let { tokens[it] }
            ?: return fail(10000, "登录已失效，请重新登录").setResponseCode(401)
        if (path == "ws" && request.requestUrl?.queryParameter("code") != user.teamId.toString()) {
            return fail(1, "团队编号错误").setResponseCode(403)
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets.add(webSocket)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(webSocket)
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sockets.remove(webSocket)
            }
        })
    }

    companion object {
        /** Starts the stand-in on the port given as the first argument (default 8899) and keeps it running. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 8899
            val url = StubServer().start(port)
            println("Stand-in backend at $url (WebSocket ${url.replaceFirst("http", "ws")}websocket, ${url.replaceFirst("http", "ws")}ws)")
            println("Point the app at it with -Dfc.api.base=$url")
            Thread.currentThread().join()
        }
    }
}
