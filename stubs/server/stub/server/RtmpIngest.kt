// Stands in for the RTMP ingest server the push URLs point at (the cloud's, or the LAN server's), which
// cannot be had: accepts RTMP publishes on 127.0.0.1 and tracks which streams are publishing.
package stub.server

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * RTMP server side: handshake, connect (applications in [apps] only), createStream (at most
 * [maxStreams] streams publishing at once), publish (a stream name already publishing is refused
 * with NetStream.Publish.BadName), then audio (8), video (9) and data (18) messages are read past
 * until deleteStream or the connection closes.
 */
class RtmpIngest(private val apps: Set<String> = setOf("live", "mic")) {

    class Stream(val app: String, val name: String) {
        @Volatile var publishing = true
    }

    /** Streams by "app/name" (query left off), the last publish of each name. */
    val streams = ConcurrentHashMap<String, Stream>()
    @Volatile var maxStreams = 8

    private var serverSocket: ServerSocket? = null
    private val sockets = ConcurrentHashMap.newKeySet<Socket>()

    val port: Int get() = serverSocket?.localPort ?: 0

    @Synchronized
    fun start(port: Int = 0): Int {
        if (serverSocket == null) {
            val ss = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
            serverSocket = ss
            thread(isDaemon = true, name = "rtmp-ingest") {
                while (!ss.isClosed) {
                    val s = try { ss.accept() } catch (e: IOException) { break }
                    sockets.add(s)
                    thread(isDaemon = true, name = "rtmp-conn") { Connection(s).run() }
                }
            }
        }
        return this.port
    }

    fun url(app: String, name: String): String = "rtmp://127.0.0.1:${start()}/$app/$name"

    fun shutdown() {
        serverSocket?.close()
        sockets.forEach { it.close() }
    }

    private fun active() = streams.values.count { it.publishing }

    private inner class Connection(private val socket: Socket) {
        private val input = DataInputStream(socket.getInputStream().buffered())
        private val out: OutputStream = socket.getOutputStream().buffered()
        private var inChunkSize = 128
        private val outChunkSize = 4096
        private val headers = HashMap<Int, IntArray>() // csid -> [timestamp, length, type, streamId]
        private val partial = HashMap<Int, ByteArrayOutputStream>()
        private var app: String? = null
        private var stream: Stream? = null

        fun run() {
            try {
                handshake()
                writeMessage(2, 1, 0, u32(outChunkSize))
                while (true) {
                    val (type, body) = readMessage()
                    // Only Set Chunk Size and AMF0 commands are acted on. An Abort (type 2) leaves
                    // the partly read message of its chunk stream buffered, unlike RTMP, which
                    // discards it. AMF3 commands (type 17) get no reply.
                    when (type) {
                        1 -> inChunkSize = (readU32(body, 0) and 0x7FFFFFFF).toInt()
                        20 -> command(Amf.readAll(body))
                    }
                }
            } catch (e: IOException) {
                // the client went away
            } finally {
                stream?.publishing = false
                sockets.remove(socket)
                socket.close()
            }
        }

        private fun handshake() {
            if (input.readUnsignedByte() != 3) throw IOException("rtmp version")
            val c1 = ByteArray(1536).also { input.readFully(it) }
            val s1 = ByteArray(1536)
            out.write(3); out.write(s1); out.write(c1) // S0, S1, S2 (echo of C1)
            out.flush()
            input.readFully(ByteArray(1536)) // C2
        }

        private fun command(v: List<Any?>) {
            val name = v.getOrNull(0) as? String ?: return
            val txn = v.getOrNull(1) as? Double ?: 0.0
            when (name) {
                "connect" -> {
                    val a = ((v.getOrNull(2) as? Map<*, *>)?.get("app") as? String)?.trim('/')
                    if (a == null || a !in apps) {
                        sendCommand(3, 0, "_error", txn, null, status("error", "NetConnection.Connect.Rejected", "no application $a"))
                        return
                    }
                    app = a
                    writeMessage(2, 5, 0, u32(2_500_000)) // window ack size
                    writeMessage(2, 6, 0, u32(2_500_000) + byteArrayOf(2)) // peer bandwidth, dynamic
                    sendCommand(3, 0, "_result", txn, mapOf("fmsVer" to "FMS/3,0,1,123", "capabilities" to 31.0),
                        status("status", "NetConnection.Connect.Success", "Connection succeeded."))
                }
                "releaseStream", "FCPublish" -> sendCommand(3, 0, "_result", txn, null, null)
                "createStream" -> {
                    if (app == null || active() >= maxStreams) {
                        sendCommand(3, 0, "_error", txn, null, status("error", "NetStream.Create.Failed", "too many streams"))
                    } else {
                        sendCommand(3, 0, "_result", txn, null, 1.0)
                    }
                }
                "publish" -> {
                    val key = "$app/${(v.getOrNull(3) as? String ?: "").substringBefore('?')}"
                    val busy = streams[key]?.publishing == true
                    if (key.endsWith("/") || busy) {
                        sendCommand(5, 1, "onStatus", 0.0, null, status("error", "NetStream.Publish.BadName", "$key is busy"))
                    } else {
                        stream = Stream(app!!, key.substringAfter('/')).also { streams[key] = it }
                        sendCommand(5, 1, "onStatus", 0.0, null, status("status", "NetStream.Publish.Start", "$key is now published."))
                    }
                }
                "FCUnpublish", "deleteStream" -> stream?.publishing = false
            }
        }

        private fun status(level: String, code: String, description: String) =
            mapOf("level" to level, "code" to code, "description" to description)

        private fun sendCommand(csid: Int, streamId: Int, name: String, txn: Double, obj: Any?, arg: Any?) {
            val body = ByteArrayOutputStream()
            for (x in listOf(name, txn, obj, arg)) Amf.write(body, x)
            writeMessage(csid, 20, streamId, body.toByteArray())
        }

        private fun writeMessage(csid: Int, type: Int, streamId: Int, body: ByteArray) {
            out.write(csid); out.write(byteArrayOf(0, 0, 0))
            out.write(body.size ushr 16); out.write(body.size ushr 8); out.write(body.size)
            out.write(type)
            out.write(streamId); out.write(streamId ushr 8); out.write(streamId ushr 16); out.write(streamId ushr 24)
            var pos = 0
            while (pos < body.size) {
                if (pos > 0) out.write(0xC0 or csid)
                val n = minOf(outChunkSize, body.size - pos)
                out.write(body, pos, n)
                pos += n
            }
            out.flush()
        }

        /** One whole message: (type, body), chunks of any format reassembled. */
        private fun readMessage(): Pair<Int, ByteArray> {
            while (true) {
                val b0 = input.read().takeIf { it >= 0 } ?: throw EOFException()
                val fmt = b0 ushr 6
                var csid = b0 and 0x3F
                if (csid == 0) csid = 64 + input.readUnsignedByte()
                else if (csid == 1) csid = 64 + input.readUnsignedByte() + input.readUnsignedByte() * 256
                val h = headers.getOrPut(csid) { IntArray(4) }
                var ts = 0
                if (fmt <= 2) ts = readU24()
                if (fmt <= 1) {
                    h[1] = readU24()
                    h[2] = input.readUnsignedByte()
                }
                if (fmt == 0) h[3] = Integer.reverseBytes(input.readInt())
                if (ts == 0xFFFFFF) ts = input.readInt()
                h[0] = if (fmt == 0) ts else h[0] + ts
                val buf = partial.getOrPut(csid) { ByteArrayOutputStream() }
                val n = minOf(inChunkSize, h[1] - buf.size())
                buf.write(ByteArray(n).also { input.readFully(it) })
                if (buf.size() >= h[1]) {
                    partial.remove(csid)
                    return h[2] to buf.toByteArray()
                }
            }
        }

        private fun readU24() = (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8) or input.readUnsignedByte()
    }

    private fun u32(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())

    private fun readU32(b: ByteArray, off: Int): Long =
        ((b[off].toLong() and 0xFF) shl 24) or ((b[off + 1].toLong() and 0xFF) shl 16) or
            ((b[off + 2].toLong() and 0xFF) shl 8) or (b[off + 3].toLong() and 0xFF)

    /** AMF0 values: number, boolean, string, object/ECMA array, null. */
    private object Amf {
        fun write(out: ByteArrayOutputStream, v: Any?) {
            when (v) {
                null -> out.write(5)
                is Double -> {
                    out.write(0)
                    val bits = java.lang.Double.doubleToLongBits(v)
                    for (i in 7 downTo 0) out.write((bits ushr (i * 8)).toInt())
                }
                is Boolean -> { out.write(1); out.write(if (v) 1 else 0) }
                is String -> { out.write(2); str(out, v) }
                is Map<*, *> -> {
                    out.write(3)
                    v.forEach { (k, x) -> str(out, k.toString()); write(out, x) }
                    out.write(byteArrayOf(0, 0, 9))
                }
                else -> write(out, v.toString())
            }
        }

        private fun str(out: ByteArrayOutputStream, s: String) {
            val b = s.toByteArray()
            out.write(b.size ushr 8); out.write(b.size); out.write(b)
        }

        fun readAll(b: ByteArray): List<Any?> {
            val pos = intArrayOf(0)
            val values = ArrayList<Any?>()
            try {
                while (pos[0] < b.size) values.add(read(b, pos))
            } catch (e: IndexOutOfBoundsException) {
            }
            return values
        }

        // Markers other than 0, 1, 2, 3, 5 and 8 read as null without skipping their payload,
        // unlike AMF0, which also has strict arrays, dates and long strings. Later values of the
        // same message then go out of step.
        private fun read(b: ByteArray, p: IntArray): Any? = when (b[p[0]++].toInt() and 0xFF) {
            0 -> {
                var bits = 0L
                repeat(8) { bits = (bits shl 8) or (b[p[0]++].toLong() and 0xFF) }
                java.lang.Double.longBitsToDouble(bits)
            }
            1 -> b[p[0]++].toInt() != 0
            2 -> readStr(b, p)
            3, 8 -> {
                if (b[p[0] - 1].toInt() == 8) p[0] += 4
                val m = LinkedHashMap<String, Any?>()
                while (true) {
                    val k = readStr(b, p)
                    if (k.isEmpty() && b[p[0]].toInt() == 9) { p[0]++; break }
                    m[k] = read(b, p)
                }
                m
            }
            else -> null
        }

        private fun readStr(b: ByteArray, p: IntArray): String {
            val len = ((b[p[0]].toInt() and 0xFF) shl 8) or (b[p[0] + 1].toInt() and 0xFF)
            p[0] += 2
            return String(b, p[0], len).also { p[0] += len }
        }
    }
}
