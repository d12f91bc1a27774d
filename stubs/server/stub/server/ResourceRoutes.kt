// Stands in for the app's backend, which cannot be had: the team's duration and storage usage.
package stub.server

import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

/**
 * Per-day usage of each team, kept in memory: video minutes (resource/duration) and storage in GB
 * (resource/oss). POST {"start_date","end_date"} (yyyy-MM-dd) answers one {"date","num"} a day of
 * the span, 0 for a day without usage.
 */
class ResourceRoutes(private val server: StubServer) {
    /** teamId -> day -> minutes. */
    val duration = ConcurrentHashMap<Int, MutableMap<LocalDate, Float>>()
    /** teamId -> day -> GB. */
    val oss = ConcurrentHashMap<Int, MutableMap<LocalDate, Float>>()

    init {
        // Team 7 used the service every day of June 2025.
        for (d in 1..30) {
            val day = LocalDate.of(2025, 6, d)
            duration.getOrPut(7) { ConcurrentHashMap() }[day] = (d * 7 % 60 + 10).toFloat()
            oss.getOrPut(7) { ConcurrentHashMap() }[day] = (d * 3 % 10 + 1) / 10f
        }
        server.route("POST", "resource/duration") { usage(it, duration) }
        server.route("POST", "resource/oss") { usage(it, oss) }
    }

    private fun usage(req: StubRequest, store: Map<Int, Map<LocalDate, Float>>): MockResponse {
        val start: LocalDate
        val end: LocalDate
        try {
            start = LocalDate.parse(req.str("start_date").orEmpty())
            end = LocalDate.parse(req.str("end_date").orEmpty())
        } catch (e: DateTimeParseException) {
            return server.fail(1, "日期格式错误")
        }
        if (end.isBefore(start)) return server.fail(1, "结束时间不得早于开始时间")
        val days = ChronoUnit.DAYS.between(start, end)
        if (days > 30) return server.fail(1, "仅支持30天时间跨度")
        val team = store[req.user!!.teamId].orEmpty()
        return server.ok((0..days).map { i ->
            val day = start.plusDays(i)
            mapOf("date" to day.toString(), "num" to (team[day] ?: 0f))
        })
    }
}
