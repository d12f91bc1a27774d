/*
 * Captures the screen through a MediaProjection virtual display and microphone audio through
 * AudioRecord, encodes them with two MediaCodec encoders (video in the configured MIME type, audio
 * as AAC) and hands encoded buffers to EncodeStateChangeCallback. startEncoding launches one
 * coroutine per stream on Dispatchers.IO, and each coroutine configures its codec and then runs a
 * loop guarded by a volatile flag. Video frames go from the virtual display either straight into
 * the encoder's input surface or through an EGLRender that draws into it. stopEncoding clears both
 * flags so the loops end, then releases the display, renderer, codecs and recorder, while
 * reEncoding restarts only the video side.
 */
package com.sellanex.rtmp.live

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log
import android.view.Surface
import com.sellanex.rtmp.glec.EGLRender
import com.sellanex.rtmp.hardfilter.SetVolumeAudioFilter
import com.sellanex.rtmp.llistener.EncodeStateChangeCallback
import com.sellanex.rtmp.sender.model.RESCoreParameters
import com.sellanex.rtmp.util.MediaCodecHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * desc: 音视频数据的采集编码
 */
class AudioVideoEncoder(
    private val mParameters: RESCoreParameters,
    private val mAudioFilter: SetVolumeAudioFilter? = null,
    @Volatile private var mCallback: EncodeStateChangeCallback? = null
) {

    /** 是否正在编码视频 */
    @Volatile private var mIsVideoEncoding = false

    /** VirtualDisplay进行录制屏幕内容 */
    private var mVirtualDisplay: VirtualDisplay? = null

    /** MediaCodec用于视频编码 */
    private lateinit var mVideoEncoder: MediaCodec

    /** 用于传递mVirtualDisplay的数据到mVideoEncoder */
    private var mInputSurface: Surface? = null

    /**
     * Renderer that draws into mInputSurface; when it exists the virtual display targets its
     * decodeSurface instead, and the video drain loop runs only inside its intervalControl.
     */
    private var mEglRender: EGLRender? = null

    /**
     * Made anew by each startVideoEncoding, then cancelled and cleared by stopVideoEncoding, so
     * every video start gets its own Job.
     */
    private var mVideoScope: CoroutineScope? = null
    private var mVideoThread: Thread? = null


    /** 是否正在编码音频 */
    @Volatile
    private var mIsAudioEncoding = false

    /** 音频录制 */
    private lateinit var mAudioRecord: AudioRecord

    /** MediaCodec用于音频编码 */
    private lateinit var mAudioEncoder: MediaCodec

    /**
     * Audio counterpart of mVideoScope: made by startAudioEncoding and cancelled and cleared by
     * stopAudioEncoding.
     */
    private var mAudioScope: CoroutineScope? = null
    private var mAudioThread: Thread? = null

    /** 日志标签 */
    private val TAG = this.javaClass.simpleName

    /** 初始化视频编码MediaCodec */
    private fun initVideoMediaCodec() {
        // Width, height, color format, bitrate, frame rate and key-frame interval all come from
        // mParameters unchanged.
        val videoFormat = MediaFormat.createVideoFormat(
            mParameters.encodeMineType,
            mParameters.videoWidth,
            mParameters.videoHeight
        ).apply {
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                mParameters.mediacodecAVCColorFormat
            )
            setInteger(MediaFormat.KEY_BIT_RATE, mParameters.mediacdoecAVCBitRate)
            setInteger(MediaFormat.KEY_FRAME_RATE, mParameters.mediacodecAVCFrameRate)
            setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                mParameters.mediacodecAVCIFrameInterval
            )

            // The best profile the device's encoder reports, at the highest level it reports for
            // it; with none found the encoder picks its own.
            val profile = getBestProfile(mParameters.encodeMineType)
            // -1 is getBestProfile's "nothing matched" value; profile and level are set together
            // so the level is always the one found for the chosen profile.
            if (profile != -1) {
                setInteger(MediaFormat.KEY_PROFILE, profile)
                setInteger(MediaFormat.KEY_LEVEL, getBestLevel(mParameters.encodeMineType, profile))
            }

            // Variable bitrate mode, so KEY_BIT_RATE acts as a target rather than a fixed rate.
            setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
        }

        try {
            // If creation or configuration throws, the error is only printed and mInputSurface
            // keeps its value, which is null after a stop, so createEGLRender then builds no
            // renderer.
            mVideoEncoder = MediaCodec.createEncoderByType(mParameters.encodeMineType)
            mVideoEncoder.configure(
                videoFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            // Created after configure and before start, as MediaCodec requires; this surface is
            // where frames reach the encoder.
            mInputSurface = mVideoEncoder.createInputSurface()
        } catch (e: Exception) {
            mIsVideoEncoding = false
            e.printStackTrace()
        }
    }


    /**
     * Returns the first candidate, in list order, that MediaCodecHelper.getProfileLevel reports
     * for the MIME type. Example: if the device reports Main and Baseline for AVC, High is skipped
     * and Main is returned.
     */
    private fun getBestProfile(mimeType: String): Int {
        val profiles: MutableList<Int> = ArrayList()
        if (mimeType == MediaFormat.MIMETYPE_VIDEO_AVC) {
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileMain)
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileExtended)
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline)
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh)
            profiles.add(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline)
        } else if (mimeType == MediaFormat.MIMETYPE_VIDEO_HEVC) {
            profiles.add(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain)
        }
        // Any MIME type other than AVC or HEVC returns -1 without querying the device.
        if (profiles.isEmpty()) {
            return -1
        }
        val codecProfiles: List<MediaCodecInfo.CodecProfileLevel> =
            MediaCodecHelper.getProfileLevel(mimeType)
        for (profile in profiles) {
            if (codecProfiles.isNotEmpty()) {
                for (codecProfile in codecProfiles) {
                    if (codecProfile.profile == profile) {
                        return profile
                    }
                }
            }
        }
        return -1
    }

    /**
     * Level is whatever MediaCodecHelper.getMaxLevel gives for this MIME type and profile.
     */
    private fun getBestLevel(mimeType: String, profile: Int): Int {
        return MediaCodecHelper.getMaxLevel(mimeType, profile)
    }


    /** 初始化音频编码MediaCodec */
    private fun initAudioMediaCodec() {
        //参数对应-> mime type、采样率、声道数
        val audioFormat: MediaFormat = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_AAC,
            mParameters.mediacodecAACSampleRate,
            mParameters.mediacodecAACChannelCount
        ).apply {
            // mediacodecAACMaxInputSize is used three times: as the codec's input size, as the
            // AudioRecord buffer size and as the read chunk in _startAudioEncoding.
            setInteger(MediaFormat.KEY_AAC_PROFILE, mParameters.mediacodecAACProfile)
            setInteger(MediaFormat.KEY_BIT_RATE, mParameters.mediacodecAACBitRate)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mParameters.mediacodecAACMaxInputSize)
        }


        try {
            mAudioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            mAudioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

            //音频录制，参数对应-> 音频来源、采样率、声道数、编码位数、缓冲区大小
            mAudioRecord = AudioRecord(
                mParameters.audioRecoderSource,
                mParameters.audioRecoderSampleRate,
                mParameters.audioRecoderChannelConfig,
                mParameters.audioRecoderFormat,
                mParameters.mediacodecAACMaxInputSize
            )
        } catch (e: Exception) {
            mIsAudioEncoding = false
            // Releases whichever of the two objects was already created before the exception,
            // since either step can be the one that fails.
            if (::mAudioRecord.isInitialized) mAudioRecord.release()
            if (::mAudioEncoder.isInitialized) mAudioEncoder.release()
            e.printStackTrace()
        }
    }

    /**
     * Builds a renderer only when the encoder's input surface exists, sized and paced from
     * mParameters.
     */
    private fun createEGLRender() {
        mInputSurface?.let {
            mEglRender = EGLRender(
                it,
                mParameters.videoWidth,
                mParameters.videoHeight,
                mParameters.mediacodecAVCFrameRate
            )
        }
    }

    /**
     * Does nothing without a MediaProjection. The display uses density 1 and the public flag, and
     * its output surface depends on whether createEGLRender made a renderer.
     */
    private fun createVirtualDisplay() {
        mParameters.mediaProjection?.let { mediaProjection ->
            mVirtualDisplay = if (mEglRender == null) {
                mediaProjection.createVirtualDisplay(
                    VirtualDisplay::class.java.simpleName,
                    mParameters.videoWidth,
                    mParameters.videoHeight,
                    1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mInputSurface,
                    null,
                    null
                )
            } else {
                mediaProjection.createVirtualDisplay(
                    VirtualDisplay::class.java.simpleName,
                    mParameters.videoWidth,
                    mParameters.videoHeight,
                    1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mEglRender!!.decodeSurface,
                    null,
                    null
                )
            }
        }
    }

    /** 开始音视频编码 */
    fun startEncoding() {
        // Both calls only launch coroutines and return at once; the encoders start later on IO
        // threads.
        startVideoEncoding()  // 开始视频编码
        startAudioEncoding()  // 开始音频编码
    }

    /** 停止音视频编码 */
    fun stopEncoding() {
        stopVideoEncoding()
        stopAudioEncoding()
    }

    /** 重新开始视频编码 */
    fun reEncoding() {
        // Audio keeps running; stopping first cancels the old scope and releases the old codec,
        // surface and display before new ones are made.
        stopVideoEncoding()
        startVideoEncoding()
    }

    /** 开始视频编码 */
    private fun startVideoEncoding() {
        // The order matters: the codec creates the input surface, the renderer wraps that surface,
        // and the virtual display targets the renderer or the surface.
        mVideoScope = CoroutineScope(Job() + Dispatchers.IO).apply {
            launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            }) {
                initVideoMediaCodec()
                createEGLRender()
                createVirtualDisplay()
                _startVideoEncoding()
            }
        }
    }

    /** 开始音频编码 */
    private fun startAudioEncoding() {
        mAudioScope = CoroutineScope(Job() + Dispatchers.IO).apply {
            launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            }) {
                initAudioMediaCodec()
                _startAudioEncoding()
            }
        }
    }

    /**
     * Blocks its coroutine thread until stopVideoEncoding clears mIsVideoEncoding, draining at
     * most one output buffer per intervalControl pass.
     */
    private fun _startVideoEncoding() {
        // 开始视频编码
        mIsVideoEncoding = true
        mVideoEncoder.start()

        Log.i(TAG, "${Thread.currentThread().name} - 开始视频编码...")
        val bufferInfo = MediaCodec.BufferInfo() //编码数据
        while (mIsVideoEncoding) {
            mEglRender?.intervalControl {
                // Waits up to 1000 µs for output. Any exception becomes Int.MIN_VALUE, which is
                // negative and so leaves the block in the else branch.
                val index = try {
                    mVideoEncoder.dequeueOutputBuffer(bufferInfo, 1000)
                } catch (e: Exception) {
                    Int.MIN_VALUE
                }

                when (index) {
                    // 暂无可用输出，稍后重试
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    }
                    // 表示mediacodec编码数据格式发生改变
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        mCallback?.onFormatChange(mVideoEncoder.outputFormat, true)
                    }
                    else -> {
                        // Other negative codes leave the block without releasing anything, because
                        // no buffer index is held.
                        if (index < 0) return@intervalControl
                        // Equality tests: flags of exactly BUFFER_FLAG_CODEC_CONFIG skip delivery,
                        // as does size 0, but the buffer is still released below.
                        if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                            && bufferInfo.size != 0
                        ) {
                            val buffer = mVideoEncoder.getOutputBuffer(index)
                            if (buffer != null && mCallback != null) {
                                // HEVC关键帧时重新通知输出格式
                                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME &&
                                    mVideoEncoder.outputFormat.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_VIDEO_HEVC) {
                                    // Only when flags equal BUFFER_FLAG_KEY_FRAME exactly and the
                                    // output is HEVC is the format re-sent, before that key
                                    // frame's data.
                                    mCallback?.onFormatChange(mVideoEncoder.outputFormat,true)
                                }
                                mCallback!!.onEncodeData(mVideoEncoder.outputFormat, bufferInfo, buffer, true)
                            }
                        }
                        // Released whether or not it was delivered, so the codec gets its output
                        // slot back.
                        mVideoEncoder.releaseOutputBuffer(index, false)
                    }
                }
            }
        }
    }

    private fun _startAudioEncoding() {
        // If AudioRecord did not initialise, the coroutine ends here and mIsAudioEncoding stays
        // false.
        if (mAudioRecord.state != AudioRecord.STATE_INITIALIZED) return


        // 开始音频编码
        mIsAudioEncoding = true
        mAudioEncoder.start()
        // The encoder starts before recording, so it is ready when the first PCM chunk arrives.
        mAudioRecord.startRecording()

        Log.i(TAG, "${Thread.currentThread().name} - 开始音频编码...")
        val maxInputSize = mParameters.mediacodecAACMaxInputSize
        val buffer = ByteArray(maxInputSize)
        val bufferInfo = MediaCodec.BufferInfo()  //编码数据

        mAudioFilter?.setSize(mParameters.mediacodecAACMaxInputSize)

        while (mIsAudioEncoding) {
            val length: Int = mAudioRecord.read(buffer, 0, maxInputSize)

            // Zero or a negative error code from read skips the chunk and reads again.
            if (length <= 0) continue
            // The filter gets the whole array, not just the first length bytes.
            mAudioFilter?.onFrame(buffer)

            // 阻塞等待可用的输入缓冲区
            val inputBufferIndex: Int = mAudioEncoder.dequeueInputBuffer(-1)
            // dequeueInputBuffer(-1) above waits with no timeout, so this line only skips on a
            // negative index.
            if (inputBufferIndex < 0) continue

            // 将录制的音频数据填入mediaCode输入缓冲区中
            val inputBuffer = mAudioEncoder.getInputBuffer(inputBufferIndex)
            if (inputBuffer != null) {
                // Clearing resets position and limit so the PCM chunk is written from offset 0.
                inputBuffer.clear()
                inputBuffer.position(0) //恢复到缓冲区开始时的状态
                inputBuffer.put(buffer, 0, length)
            }

            // Monotonic nanoseconds divided by 1000 give microseconds: 5,000,000,000 ns becomes
            // 5,000,000 µs.
            val presentationTime = System.nanoTime() / 1000
            // 将缓存数据传回编码器队列尾端，第四个参数代表presentationTimeUs
            mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTime, 0)


            // 非阻塞获取已编码的输出数据
            val index = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 0)
            // At most one output buffer is taken per input chunk, without waiting; any others stay
            // queued for later passes.
            when (index) {
                // 暂无可用输出，稍后重试
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    continue
                }
                // 表示mediacodec编码数据格式发生改变
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    mCallback?.onFormatChange(mAudioEncoder.outputFormat, false)
                    continue
                }
                else -> {
                    // Other negative status codes hold no buffer, so there is nothing to release.
                    if (index < 0) continue
                    if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                        && bufferInfo.size != 0
                    ) {
                        val outputBuffer = mAudioEncoder.getOutputBuffer(index)
                        if (outputBuffer != null && mCallback != null) {
                            mCallback!!.onEncodeData(
                                mAudioEncoder.outputFormat,
                                bufferInfo,
                                outputBuffer,
                                false
                            )
                        }
                    }
                    // Returned to the codec even when skipped for being codec-config or empty.
                    mAudioEncoder.releaseOutputBuffer(index, false)
                }
            }
        }

        // Reached only after stopAudioEncoding clears mIsAudioEncoding.
        Log.i(TAG, "结束音频编码...")
    }

    /** 停止视频编码 */
    private fun stopVideoEncoding() {
        try {
            // The flag is cleared first so the loop stops asking for new buffers; the display and
            // renderer then go before the codec they feed.
            mIsVideoEncoding = false
            mVirtualDisplay?.release()
            mVirtualDisplay = null

            mEglRender?.release()
            mEglRender = null

            // If any step throws, the error is printed and the remaining steps are skipped.
            mVideoEncoder.stop()
            mVideoEncoder.release()

            mInputSurface?.release()
            mInputSurface = null

            // Cancels the Job after the codec is released; the loop itself ends through the flag.
            mVideoScope?.cancel()
            mVideoScope = null
            mVideoThread = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 停止音频编码 */
    private fun stopAudioEncoding() {
        try {
            mIsAudioEncoding = false
            // The recorder is released only if it reached the initialised state; the encoder is
            // stopped and released either way.
            if (mAudioRecord.state == AudioRecord.STATE_INITIALIZED)
                mAudioRecord.release()
            mAudioEncoder.stop()
            mAudioEncoder.release()

            mAudioScope?.cancel()
            mAudioScope = null
            mAudioThread = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
