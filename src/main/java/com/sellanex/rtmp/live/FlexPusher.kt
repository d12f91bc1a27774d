/*
 * Takes encoder callbacks and forwards codec headers and encoded audio and video frames to an RTMP
 * sender on its own handler thread. open() connects on an IO coroutine. Only a successful connect
 * creates the sender thread and its handler; until then, and after stop(), posts are dropped
 * because the handler is null. stop() queues the close and thread shutdown behind writes already
 * posted, and clears the handler at once. Frame timestamps are sent in milliseconds, counted from
 * the first frame seen on each stream.
 */
package com.sellanex.rtmp.live

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import com.sellanex.rtmp.llistener.EncodeStateChangeCallback
import com.sellanex.rtmp.llistener.RtmpStatusListener
import com.sellanex.rtmp.rtmp.RESFlvData
import com.sellanex.rtmp.rtmp.RESRtmpSender
import com.sellanex.rtmp.sender.model.RESCoreParameters
import com.sellanex.rtmp.util.slices
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the encoder callback, so encoders hand their output formats and buffers straight to
 * this pusher.
 */
class FlexPusher :EncodeStateChangeCallback{

    private val TAG = javaClass.simpleName
    private val mRtmpSender = RESRtmpSender()

    /**
     * Both are created together on a successful open and cleared by stop(); while the handler is
     * null, every mSenderHandler?.post below does nothing.
     */
    private var mSenderHandlerThread: HandlerThread? = null
    private var mSenderHandler: Handler? = null

    /**
     * Volatile because the open callback and stop() write it, while ScreenLive reads it from other
     * threads.
     */
    @Volatile
    var mIsPushing = false
        private set

    /** Set by stop(), so an open still in progress closes its connection instead of pushing. */
    private var mStopped = false

    /**
     * First presentation time in milliseconds for each stream; zero means no frame has been seen
     * yet.
     */
    private var mAudioStartTime: Long = 0
    private var mVideoStartTime: Long = 0

    fun open(pushUrl: String,  parameters: RESCoreParameters,listener: RtmpStatusListener){
        // Cleared before the connect starts, so a stop() from an earlier session does not cancel
        // this open.
        synchronized(this) { mStopped = false }
        CoroutineScope(Dispatchers.IO).launch {
            mRtmpSender.rtmpOpen(pushUrl,parameters) { success, status ->
                synchronized(this@FlexPusher) {
                    // stop() came while the open was in progress and had no sender thread to post
                    // the close to: the connection is closed here and the stopped caller not told.
                    if (success && mStopped) {
                        mRtmpSender.rtmpClose()
                        return@rtmpOpen
                    }
                    if (success){
                        mSenderHandlerThread = HandlerThread("RtmpSenderHandlerThread")
                        // The thread is started before getLooper(), which returns null for a
                        // thread that has not been started.
                        mSenderHandlerThread!!.start()
                        mSenderHandler = Handler(mSenderHandlerThread!!.getLooper())
                        mIsPushing = true
                    }
                }
                // Called outside the lock, for failed opens and for successful opens that were not
                // cancelled.
                listener.onStatus(success,status)
            }
        }
    }


    /**
     * Shares the lock with the open callback, so either the callback sees mStopped or this method
     * sees the new handler.
     */
    @Synchronized
    fun stop(){
        mStopped = true
        // Posted rather than run here, so writes already queued go out before the close, and
        // quitSafely lets any remaining messages finish.
        mSenderHandler?.post {
            mRtmpSender.rtmpClose()
            mSenderHandlerThread?.quitSafely()
            mSenderHandlerThread = null
        }
        // Cleared right away, so frames arriving after stop() are not queued.
        mSenderHandler = null
        mIsPushing = false
    }

    override fun onFormatChange(newFormat: MediaFormat, isVideo: Boolean) {
        if (isVideo){
            // need to splice the sps pps data due to it is merged !
            val byteBufferSps = newFormat.getByteBuffer("csd-0")
            val byteBufferPps = newFormat.getByteBuffer("csd-1")
            // For HEVC, csd-0 holds VPS, SPS and PPS together, separated by 4-byte start codes;
            // csd-1 is not used on this path.
            if (MediaFormat.MIMETYPE_VIDEO_HEVC == newFormat.getString(MediaFormat.KEY_MIME)) {
                //h265
                if (byteBufferSps != null) {
                    //这里拆分VPS SPS PPS
                    val hevc = byteBufferSps.slices(byteArrayOf(0x00, 0x00, 0x00, 0x01))
                    // The codec config lists VPS, SPS and PPS in that order: index 0 is read as
                    // VPS, 1 as SPS and 2 as PPS; this fails if fewer than three slices come back.
                    hevc.get(1).position(4)//去掉00 00 00 01
                    // Each slice begins with its start code, so a slice of 4 + N bytes yields N
                    // bytes once the position is set to 4.
                    val sps = ByteArray(hevc[1].remaining())
                    hevc.get(1).get(sps, 0, sps.size)
                    hevc.get(2).position(4)
                    val pps = ByteArray(hevc[2].remaining())
                    hevc.get(2).get(pps, 0, pps.size)
                    hevc.get(0).position(4)
                    val vps = ByteArray(hevc[0].remaining())
                    hevc.get(0).get(vps, 0, vps.size)
                    // Parameter sets are copied into arrays on this thread before posting, so the
                    // posted task does not read the codec's buffers.
                    mSenderHandler?.post { mRtmpSender.write_h265_header(vps, vps.size, sps, sps.size, pps, pps.size) }
                }
            } else {
                //h264
                var sps: ByteArray? = null
                var pps: ByteArray? = null
                if (byteBufferSps != null) {
                    byteBufferSps.position(4) //去掉00 00 00 01
                    sps = ByteArray(byteBufferSps.remaining())
                    byteBufferSps[sps, 0, sps.size]
                }
                if (byteBufferPps != null) {
                    byteBufferPps.position(4)
                    pps = ByteArray(byteBufferPps.remaining())
                    byteBufferPps[pps, 0, pps.size]
                }
                if (sps != null && pps != null) {
                    mSenderHandler?.post { mRtmpSender.write_h264_header(sps!!, sps!!.size, pps!!, pps!!.size) }
                }
            }
        }else{
            // The audio header takes no input from the new format.
            mSenderHandler?.post { mRtmpSender.write_audio_header() }
        }
    }

    override fun onEncodeData(
        mediaFormat: MediaFormat,
        bufferInfo: MediaCodec.BufferInfo,
        outputBuffer: ByteBuffer,
        isVideo: Boolean
    ) {
        if (isVideo){
            // Example: a first frame at 5,000,000 µs sets the base to 5000 ms, and a later frame
            // at 5,033,000 µs is sent as 33.
            if (mVideoStartTime == 0L){
                mVideoStartTime = bufferInfo.presentationTimeUs / 1000
            }
            // Assumes each video frame starts with a 4-byte start code.
            outputBuffer.position(4) //去掉00 00 00 01
            val data = ByteArray(outputBuffer.remaining())
            outputBuffer.get(data, 0, data.size)
            // The codec type is read from the format on each frame, so the H.264 or H.265 writer
            // is chosen per buffer.
            val isHevc = MediaFormat.MIMETYPE_VIDEO_HEVC == mediaFormat.getString(MediaFormat.KEY_MIME)
            // The frame is already copied into data on the calling thread, so the posted task does
            // not depend on outputBuffer.
            val ptsMs = bufferInfo.presentationTimeUs / 1000
            mSenderHandler?.post {
                if (isHevc) {
                    mRtmpSender.write_h265_data(data, data.size, ptsMs - mVideoStartTime)
                } else {
                    mRtmpSender.write_h264_data(
                        data,
                        data.size,
                        ptsMs - mVideoStartTime )
                }
            }
        }else{
            if (mAudioStartTime == 0L){
                mAudioStartTime = bufferInfo.presentationTimeUs / 1000
            }
            // Audio buffers have no start code, so all remaining bytes are copied.
            val data = ByteArray(outputBuffer.remaining())
            outputBuffer.get(data, 0, data.size)
            val ptsMs = bufferInfo.presentationTimeUs / 1000
            mSenderHandler?.post {
                mRtmpSender.write_audio_data(
                    data,
                    data.size,
                    (ptsMs - mAudioStartTime)
                )
            }
        }
    }

    override fun updateFlvMetaData(resCoreParameters: RESCoreParameters) {
        // Runs on the caller's thread, not through the sender handler.
        mRtmpSender.updateFlvMetaData(resCoreParameters)
    }

    //---------------------------------------------------background rtmp push-------------------------------------------
    private fun pushData(data: RESFlvData) {
        mSenderHandler?.post {
            mRtmpSender.rtmpPush(data)
        }
    }
}
