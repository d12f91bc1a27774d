package com.sellanex.rtmp.rtmp

import android.util.Log
import com.sellanex.rtmp.llistener.RtmpStatusListener
import com.sellanex.rtmp.sender.model.RESCoreParameters
import com.sellanex.rtmp.sender.model.RtmpStatus
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.Random

/**
 * RTMP publisher over a plain TCP socket: handshake, connect, createStream, publish, then FLV
 * audio/video tags (AAC and H.264; every caller encodes "video/avc", so the H.265 calls do nothing).
 * All write_* calls are expected on one thread (FlexPusher's sender thread).
 */
class RESRtmpSender {

    private val TAG = javaClass.simpleName

    private var mSocket: Socket? = null
    private var mOut: OutputStream? = null
    private var mIn: DataInputStream? = null

    private var mParameters: RESCoreParameters? = null
    private var mStreamId = 0
    private var mOutChunkSize = 128
    private var mInChunkSize = 128
    private val mInHeaders = HashMap<Int, InHeader>()
    private var mMetaDataSent = false

    @Volatile
    private var mConnected = false

    private class InHeader {
        var length = 0
        var type = 0
        var buffer: ByteArrayOutputStream? = null
    }

    private class Message(val type: Int, val body: ByteArray)

    /**
     * Connects and publishes; [listener] gets (true, 0) or (false, one of [RtmpStatus]).
     */
    fun rtmpOpen(pushUrl: String, parameters: RESCoreParameters, listener: RtmpStatusListener) {
        mParameters = parameters
        val uri = try {
            URI(pushUrl.trim())
        } catch (e: Exception) {
            null
        }
        val scheme = uri?.scheme
        val host = uri?.host
        val path = uri?.rawPath?.trim('/') ?: ""
        if (uri == null || !"rtmp".equals(scheme, true) || host.isNullOrEmpty() || !path.contains('/')) {
            listener.onStatus(false, RtmpStatus.SET_UP_URL_FAIL)
            return
        }
        val port = if (uri.port > 0) uri.port else 1935
        /**
         * The app is everything before the last '/', so "a/b/c" gives app "a/b" and stream "c".
         */
        val app = path.substring(0, path.lastIndexOf('/'))
        var streamName = path.substring(path.lastIndexOf('/') + 1)
        /**
         * The query stays on the stream name and is not added to tcUrl.
         */
        if (!uri.rawQuery.isNullOrEmpty()) streamName += "?" + uri.rawQuery
        if (streamName.isEmpty()) {
            listener.onStatus(false, RtmpStatus.STREAM_URL_ERROR)
            return
        }
        val tcUrl = "rtmp://$host:$port/$app"

        try {
            val socket = Socket()
            socket.tcpNoDelay = true
            socket.connect(InetSocketAddress(host, port), TIMEOUT_MS)
            // Reads in the handshake and the reply waits throw after 10 s instead of blocking. The
            // catch below turns that into CONNECT_FAIL.
            socket.soTimeout = TIMEOUT_MS
            mSocket = socket
            mOut = BufferedOutputStream(socket.getOutputStream(), 64 * 1024)
            mIn = DataInputStream(socket.getInputStream())
            // Per-connection state is reset here because the same instance can be opened again
            // after close.
            mOutChunkSize = 128
            mInChunkSize = 128
            mInHeaders.clear()
            mMetaDataSent = false
            handshake()
            // 连接应用
            setChunkSize(OUT_CHUNK_SIZE)
            sendCommand(
                3, 0, "connect", 1.0, linkedMapOf(
                    "app" to app,
                    "type" to "nonprivate",
                    "flashVer" to "FMLE/3.0 (compatible; FMSc/1.0)",
                    "tcUrl" to tcUrl
                )
            )
            // Blocks and skips other messages until the reply for transaction 1 arrives.
            val connectReply = waitResult(1.0)
            if (connectReply == null || connectReply[0] != "_result") {
                Log.e(TAG, "connect rejected: $connectReply")
                close()
                listener.onStatus(false, RtmpStatus.CONNECT_FAIL)
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "rtmp connect failed", e)
            close()
            listener.onStatus(false, RtmpStatus.CONNECT_FAIL)
            return
        }

        try {
            // The replies to releaseStream and FCPublish are not awaited. waitResult(4.0) skips
            // them by their transaction ids.
            sendCommand(3, 0, "releaseStream", 2.0, null, streamName)
            sendCommand(3, 0, "FCPublish", 3.0, null, streamName)
            sendCommand(3, 0, "createStream", 4.0, null)
            val createReply = waitResult(4.0)
            if (createReply == null || createReply[0] != "_result" || createReply.size < 4) {
                close()
                listener.onStatus(false, RtmpStatus.CREATE_FAIL)
                return
            }
            // The createStream reply decodes as name, transaction id, null, stream id. A missing
            // id falls back to 1.
            mStreamId = (createReply[3] as? Double)?.toInt() ?: 1
            sendCommand(5, mStreamId, "publish", 5.0, null, streamName, "live")
            val code = waitPublishStatus()
            if (code != "NetStream.Publish.Start") {
                Log.e(TAG, "publish rejected: $code")
                close()
                listener.onStatus(false, RtmpStatus.STREAM_URL_ERROR)
                return
            }
            // This is set only after NetStream.Publish.Start. sendTag drops every tag before it.
            mConnected = true
        } catch (e: Exception) {
            Log.e(TAG, "rtmp publish failed", e)
            close()
            listener.onStatus(false, RtmpStatus.STREAM_URL_ERROR)
            return
        }
        listener.onStatus(true, 0)
    }

    fun rtmpClose() {
        // If a write already failed, mConnected is false and only the socket is closed.
        if (mConnected) {
            try {
                sendCommand(3, 0, "FCUnpublish", 6.0, null)
                sendCommand(3, 0, "deleteStream", 7.0, null, mStreamId.toDouble())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        close()
    }

    /** Nothing calls this with new parameters; the metadata sent is the one given to [rtmpOpen]. */
    fun updateFlvMetaData(parameters: RESCoreParameters) {
    }

    fun write_h264_header(sps: ByteArray, spsLen: Int, pps: ByteArray, ppsLen: Int) {
        val body = ByteArrayOutputStream()
        // 0x17 means key frame (1) and codec 7 (AVC). Packet type 0 marks a sequence header, and
        // the composition time is 0.
        body.write(byteArrayOf(0x17, 0x00, 0x00, 0x00, 0x00))
        // AVCDecoderConfigurationRecord
        body.write(0x01)
        // The profile, compatibility and level bytes are copied from the SPS. sps[0] must be the
        // NAL header, so the SPS must come without a start code.
        body.write(sps[1].toInt())
        body.write(sps[2].toInt())
        body.write(sps[3].toInt())
        // This sets 4-byte NAL lengths (lengthSizeMinusOne = 3), matching the length prefixes
        // written in writeVideo. 0xE1 then declares one SPS.
        body.write(0xFF)
        body.write(0xE1)
        writeU16(body, spsLen)
        body.write(sps, 0, spsLen)
        body.write(0x01)
        writeU16(body, ppsLen)
        body.write(pps, 0, ppsLen)
        sendTag(RESFlvData.FLV_RTMP_PACKET_TYPE_VIDEO, body.toByteArray(), 0)
    }

    /** No caller encodes H.265 (see the class comment). */
    fun write_h265_header(vps: ByteArray, vpsLen: Int, sps: ByteArray, spsLen: Int, pps: ByteArray, ppsLen: Int) {
    }

    fun write_audio_header() {
        val p = mParameters ?: return
        val objectType = p.mediacodecAACProfile
        // A sample rate missing from the table falls back to index 4 (44100).
        val rateIndex = SAMPLE_RATES.indexOf(p.mediacodecAACSampleRate).let { if (it < 0) 4 else it }
        val channels = p.mediacodecAACChannelCount
        // AudioSpecificConfig: 5 bits object type, 4 bits rate index, 4 bits channels
        val asc0 = (objectType shl 3) or (rateIndex shr 1)
        val asc1 = ((rateIndex and 1) shl 7) or (channels shl 3)
        // 0xAF means AAC (10) with the rate, size and stereo flags all set. The second byte 0
        // marks the sequence header.
        val body = byteArrayOf(0xAF.toByte(), 0x00, asc0.toByte(), asc1.toByte())
        sendTag(RESFlvData.FLV_RTMP_PACKET_TYPE_AUDIO, body, 0)
    }

    fun write_h264_data(data: ByteArray, len: Int, timestamp: Long) {
        writeVideo(data, len, timestamp)
    }

    /** No caller encodes H.265 (see the class comment). */
    fun write_h265_data(data: ByteArray, len: Int, timestamp: Long) {
    }

    fun write_audio_data(data: ByteArray, len: Int, timestamp: Long) {
        val body = ByteArray(len + 2)
        body[0] = 0xAF.toByte()
        // Packet type 1 means a raw AAC frame; data follows the two header bytes unchanged.
        body[1] = 0x01
        System.arraycopy(data, 0, body, 2, len)
        sendTag(RESFlvData.FLV_RTMP_PACKET_TYPE_AUDIO, body, timestamp)
    }

    fun rtmpPush(flvData: RESFlvData) {
        // Only the first size bytes of the buffer are sent.
        sendTag(flvData.flvTagType, flvData.byteBuffer.copyOf(flvData.size), flvData.dts.toLong())
    }

    /**
     * [data] holds one or more NAL units; the first has had its start code removed, the others are
     * separated by 00 00 01 / 00 00 00 01. They are rewritten with 4-byte lengths (AVCC).
     */
    private fun writeVideo(data: ByteArray, len: Int, timestamp: Long) {
        val nals = splitNals(data, len)
        var keyFrame = false
        // The capacity covers the data plus a 4-byte length for each NAL.
        val payload = ByteArrayOutputStream(len + 9 + nals.size * 4)
        for ((start, end) in nals) {
            // The whole tag is marked as a key frame if any of its NAL units is IDR.
            if ((data[start].toInt() and 0x1F) == RESFlvData.NALU_TYPE_IDR) keyFrame = true
            val size = end - start
            payload.write(byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte()))
            payload.write(data, start, size)
        }
        val frameType = if (keyFrame) 1 else 2
        // Frame type 1 is a key frame and 2 an inter frame, with codec 7. Packet type 1 carries
        // NAL units, and the composition time offset is 0.
        val head = byteArrayOf(((frameType shl 4) or 7).toByte(), 0x01, 0x00, 0x00, 0x00)
        sendTag(RESFlvData.FLV_RTMP_PACKET_TYPE_VIDEO, head + payload.toByteArray(), timestamp)
    }

    private fun splitNals(data: ByteArray, len: Int): List<Pair<Int, Int>> {
        val result = ArrayList<Pair<Int, Int>>()
        var nalStart = 0
        var i = 0
        while (i + 2 < len) {
            if (data[i].toInt() == 0 && data[i + 1].toInt() == 0 && data[i + 2].toInt() == 1) {
                var nalEnd = i
                // A zero just before 00 00 01 belongs to a four-byte start code, so it is left out
                // of the previous NAL.
                if (nalEnd > nalStart && data[nalEnd - 1].toInt() == 0) nalEnd--
                if (nalEnd > nalStart) result.add(nalStart to nalEnd)
                i += 3
                nalStart = i
            } else {
                i++
            }
        }
        // Whatever follows the last start code is the final NAL. A leading start code only
        // produces an empty range, which is skipped.
        if (len > nalStart) result.add(nalStart to len)
        return result
    }

    /**
     * Serializes whole messages, so the chunks of two tags never interleave on the socket.
     */
    @Synchronized
    private fun sendTag(type: Int, body: ByteArray, timestamp: Long) {
        // Tags are dropped silently before publish succeeds and after a write failure.
        if (!mConnected) return
        try {
            // onMetaData goes out once per session, ahead of the first audio or video tag.
            if (!mMetaDataSent) {
                sendMetaData()
                mMetaDataSent = true
            }
            // Every message uses a full fmt 0 header, so the chunk stream id only separates audio
            // from video.
            val csid = if (type == RESFlvData.FLV_RTMP_PACKET_TYPE_AUDIO) 4 else 6
            writeMessage(csid, type, mStreamId, timestamp, body)
            mOut?.flush()
        } catch (e: IOException) {
            Log.e(TAG, "rtmp write failed", e)
            // Nothing reconnects here; every later tag is dropped until rtmpOpen succeeds again.
            mConnected = false
        }
    }

    private fun sendMetaData() {
        val p = mParameters ?: return
        val amf = ByteArrayOutputStream()
        writeAmf(amf, "@setDataFrame")
        writeAmf(amf, "onMetaData")
        writeAmf(
            amf, linkedMapOf(
                "width" to p.videoWidth.toDouble(),
                "height" to p.videoHeight.toDouble(),
                "framerate" to p.videoFPS.toDouble(),
                "videodatarate" to p.mediacdoecAVCBitRate / 1000.0,
                "videocodecid" to 7.0,
                "audiodatarate" to p.mediacodecAACBitRate / 1000.0,
                "audiosamplerate" to p.mediacodecAACSampleRate.toDouble(),
                "audiosamplesize" to 16.0,
                "stereo" to (p.mediacodecAACChannelCount == 2),
                "audiocodecid" to 10.0
            )
        )
        // Sent as a data message (type 18) on the published stream.
        writeMessage(5, RESFlvData.FLV_RTMP_PACKET_TYPE_INFO, mStreamId, 0, amf.toByteArray())
    }

    private fun close() {
        // This is cleared first so sendTag stops writing before the socket goes away.
        mConnected = false
        try {
            mSocket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mSocket = null
        mOut = null
        mIn = null
    }

    //----------------------------------------------- handshake / chunks -----------------------------------------------

    private fun handshake() {
        val out = mOut!!
        val input = mIn!!
        val c1 = ByteArray(HANDSHAKE_SIZE)
        Random().nextBytes(c1)
        // C1 holds a 4-byte time, 4 zero bytes and 1528 random bytes. This is the plain handshake,
        // with no digest.
        val time = (System.currentTimeMillis() / 1000).toInt()
        c1[0] = (time ushr 24).toByte(); c1[1] = (time ushr 16).toByte()
        c1[2] = (time ushr 8).toByte(); c1[3] = time.toByte()
        for (i in 4 until 8) c1[i] = 0
        // C0 sends RTMP version 3.
        out.write(0x03)
        out.write(c1)
        out.flush()
        val s0 = input.readUnsignedByte()
        if (s0 != 0x03) throw IOException("unsupported rtmp version $s0")
        val s1 = ByteArray(HANDSHAKE_SIZE)
        input.readFully(s1)
        // C2 echoes S1
        out.write(s1)
        out.flush()
        // S2 is read in full and not checked.
        val s2 = ByteArray(HANDSHAKE_SIZE)
        input.readFully(s2)
    }

    private fun setChunkSize(size: Int) {
        val body = byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte())
        writeMessage(2, MSG_SET_CHUNK_SIZE, 0, 0, body)
        mOutChunkSize = size
        mOut?.flush()
    }

    private fun sendCommand(csid: Int, streamId: Int, name: String, transactionId: Double, obj: Map<String, Any?>?, vararg args: Any?) {
        val amf = ByteArrayOutputStream()
        writeAmf(amf, name)
        writeAmf(amf, transactionId)
        writeAmf(amf, obj)
        for (a in args) writeAmf(amf, a)
        writeMessage(csid, MSG_COMMAND_AMF0, streamId, 0, amf.toByteArray())
        mOut?.flush()
    }

    private fun writeMessage(csid: Int, type: Int, streamId: Int, timestamp: Long, body: ByteArray) {
        val out = mOut ?: throw IOException("not connected")
        // A timestamp of 0xFFFFFF ms (about 4.66 h) or more puts 0xFFFFFF in the header. The low
        // 32 bits of the real value follow it, repeated on every continuation chunk.
        val extended = timestamp >= 0xFFFFFF
        val ts = if (extended) 0xFFFFFF else timestamp.toInt()
        // fmt 0 header
        out.write(csid and 0x3F)
        // Only the one-byte basic header is written, so csid must be between 2 and 63.
        out.write(ts ushr 16); out.write(ts ushr 8); out.write(ts)
        out.write(body.size ushr 16); out.write(body.size ushr 8); out.write(body.size)
        out.write(type)
        // The message stream id is little-endian, unlike every other header field.
        out.write(streamId); out.write(streamId ushr 8); out.write(streamId ushr 16); out.write(streamId ushr 24)
        if (extended) writeU32(out, timestamp)
        var pos = 0
        while (pos < body.size) {
            if (pos > 0) {
                // fmt 3 continuation
                out.write(0xC0 or (csid and 0x3F))
                if (extended) writeU32(out, timestamp)
            }
            // An empty body sends the header and no chunk.
            val n = minOf(mOutChunkSize, body.size - pos)
            out.write(body, pos, n)
            pos += n
        }
    }

    private fun readMessage(): Message {
        val input = mIn ?: throw IOException("not connected")
        while (true) {
            val b0 = input.readUnsignedByte()
            val fmt = b0 ushr 6
            var csid = b0 and 0x3F
            // csid 0 and 1 select the 2- and 3-byte basic headers. In the 3-byte form the second
            // extra byte is the high one.
            if (csid == 0) csid = 64 + input.readUnsignedByte()
            else if (csid == 1) csid = 64 + input.readUnsignedByte() + input.readUnsignedByte() * 256
            val h = mInHeaders.getOrPut(csid) { InHeader() }
            // the timestamp and message stream id fields are read past: no reply needs them
            val ts = if (fmt <= 2) readU24(input) else 0
            // fmt 2 and 3 reuse the length and type last seen on this chunk stream.
            if (fmt <= 1) {
                h.length = readU24(input)
                h.type = input.readUnsignedByte()
            }
            if (fmt == 0) input.readInt()
            if (ts == 0xFFFFFF) input.readInt()
            // A message is collected across chunks per chunk stream until length bytes have
            // arrived. Each chunk is capped by the peer's chunk size.
            val buffer = h.buffer ?: ByteArrayOutputStream(h.length).also { h.buffer = it }
            val n = minOf(mInChunkSize, h.length - buffer.size())
            val chunk = ByteArray(n)
            input.readFully(chunk)
            buffer.write(chunk)
            if (buffer.size() >= h.length) {
                h.buffer = null
                val msg = Message(h.type, buffer.toByteArray())
                // Control messages are consumed here, so callers only ever see other message
                // types.
                if (handleControl(msg)) continue
                return msg
            }
        }
    }

    /** Handles protocol control messages; true if consumed. */
    private fun handleControl(msg: Message): Boolean {
        when (msg.type) {
            MSG_SET_CHUNK_SIZE -> {
                // Chunk sizes are 31 bits, so the top bit is masked off.
                mInChunkSize = readU32(msg.body, 0).toInt() and 0x7FFFFFFF
                return true
            }
            MSG_ABORT, MSG_ACK, MSG_USER_CONTROL, MSG_WINDOW_ACK_SIZE, MSG_SET_PEER_BANDWIDTH -> return true
        }
        return false
    }

    /** Reads until the _result/_error of [transactionId]; returns the decoded values. */
    private fun waitResult(transactionId: Double): List<Any?>? {
        while (true) {
            val msg = readMessage()
            if (msg.type != MSG_COMMAND_AMF0) continue
            val values = readAmfAll(msg.body)
            val name = values.getOrNull(0)
            // AMF numbers decode as Double, so the id must be passed as a Double for equals to
            // match.
            if ((name == "_result" || name == "_error") && values.getOrNull(1) == transactionId) {
                return values
            }
        }
    }

    /** Reads until an onStatus arrives for the publish; returns its code. */
    private fun waitPublishStatus(): String? {
        while (true) {
            val msg = readMessage()
            if (msg.type != MSG_COMMAND_AMF0) continue
            val values = readAmfAll(msg.body)
            when (values.getOrNull(0)) {
                "onStatus" -> {
                    // onStatus decodes as name, transaction id, null, info object, and the code
                    // sits in the info object.
                    val info = values.getOrNull(3) as? Map<*, *>
                    return info?.get("code") as? String
                }
                "_error" -> return null
            }
        }
    }

    //----------------------------------------------------- AMF0 -----------------------------------------------------

    private fun writeAmf(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            // AMF0 markers: 0 number, 1 boolean, 2 string, 3 object, 5 null. Objects end with an
            // empty key and 0x09.
            null -> out.write(0x05)
            is Double -> {
                out.write(0x00)
                writeU64(out, java.lang.Double.doubleToLongBits(value))
            }
            is Number -> writeAmf(out, value.toDouble())
            is Boolean -> {
                out.write(0x01)
                out.write(if (value) 1 else 0)
            }
            is String -> {
                out.write(0x02)
                // The length field is 16 bits, so a string must stay under 65536 UTF-8 bytes.
                writeAmfString(out, value)
            }
            is Map<*, *> -> {
                out.write(0x03)
                for ((k, v) in value) {
                    writeAmfString(out, k.toString())
                    writeAmf(out, v)
                }
                out.write(byteArrayOf(0x00, 0x00, 0x09))
            }
            else -> writeAmf(out, value.toString())
        }
    }

    private fun writeAmfString(out: ByteArrayOutputStream, s: String) {
        val bytes = s.toByteArray(Charsets.UTF_8)
        writeU16(out, bytes.size)
        out.write(bytes)
    }

    private fun readAmfAll(body: ByteArray): List<Any?> {
        val values = ArrayList<Any?>()
        val pos = intArrayOf(0)
        try {
            while (pos[0] < body.size) values.add(readAmf(body, pos))
        } catch (e: IndexOutOfBoundsException) {
            // a truncated trailing value is ignored
        }
        return values
    }

    private fun readAmf(b: ByteArray, pos: IntArray): Any? {
        val type = b[pos[0]++].toInt() and 0xFF
        return when (type) {
            0x00 -> {
                // An 8-byte big-endian IEEE double.
                val bits = readU32(b, pos[0]) shl 32 or readU32(b, pos[0] + 4)
                pos[0] += 8
                java.lang.Double.longBitsToDouble(bits)
            }
            0x01 -> b[pos[0]++].toInt() != 0
            0x02 -> readAmfString(b, pos)
            0x03, 0x08 -> {
                // An ECMA array (0x08) carries a 4-byte count, which is skipped; it is then read
                // like an object up to the end marker.
                if (type == 0x08) pos[0] += 4
                val map = LinkedHashMap<String, Any?>()
                while (true) {
                    val key = readAmfString(b, pos)
                    // Only an empty key followed by 0x09 ends the object; an empty key before
                    // anything else is read as a normal key.
                    if (key.isEmpty() && (b[pos[0]].toInt() and 0xFF) == 0x09) {
                        pos[0]++
                        break
                    }
                    map[key] = readAmf(b, pos)
                }
                map
            }
            else -> null // null / undefined
        }
    }

    private fun readAmfString(b: ByteArray, pos: IntArray): String {
        val len = ((b[pos[0]].toInt() and 0xFF) shl 8) or (b[pos[0] + 1].toInt() and 0xFF)
        pos[0] += 2
        val s = String(b, pos[0], len, Charsets.UTF_8)
        pos[0] += len
        return s
    }

    //---------------------------------------------------- helpers ----------------------------------------------------

    private fun writeU16(out: ByteArrayOutputStream, v: Int) {
        out.write(v ushr 8)
        out.write(v)
    }

    private fun writeU32(out: OutputStream, v: Long) {
        out.write((v ushr 24).toInt()); out.write((v ushr 16).toInt())
        out.write((v ushr 8).toInt()); out.write(v.toInt())
    }

    private fun writeU64(out: ByteArrayOutputStream, v: Long) {
        for (i in 7 downTo 0) out.write((v ushr (i * 8)).toInt())
    }

    private fun readU24(input: DataInputStream): Int =
        (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8) or input.readUnsignedByte()

    private fun readU32(b: ByteArray, off: Int): Long =
        ((b[off].toLong() and 0xFF) shl 24) or ((b[off + 1].toLong() and 0xFF) shl 16) or
                ((b[off + 2].toLong() and 0xFF) shl 8) or (b[off + 3].toLong() and 0xFF)

    companion object {
        private const val TIMEOUT_MS = 10_000
        // C1, S1, C2 and S2 each have this fixed size.
        private const val HANDSHAKE_SIZE = 1536
        private const val OUT_CHUNK_SIZE = 4096

        private const val MSG_SET_CHUNK_SIZE = 1
        private const val MSG_ABORT = 2
        private const val MSG_ACK = 3
        private const val MSG_USER_CONTROL = 4
        private const val MSG_WINDOW_ACK_SIZE = 5
        private const val MSG_SET_PEER_BANDWIDTH = 6
        private const val MSG_COMMAND_AMF0 = 20

        // The position in this table is the AAC sampling frequency index, with 44100 at 4.
        private val SAMPLE_RATES = intArrayOf(
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
        )
    }
}
