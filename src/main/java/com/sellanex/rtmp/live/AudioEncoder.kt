/*
 * Captures microphone PCM with AudioRecord, encodes it to AAC with MediaCodec, and hands each
 * encoded buffer and any output format change to the callback. The constructor sets up a codec and
 * recorder, and startEncoding builds a fresh pair on an IO coroutine before running a blocking
 * read-encode-drain loop. That loop holds the object's lock for its whole run and continues while
 * the volatile mIsEncoding flag is set. stopEncoding ends the loop first and then takes the lock
 * to release both objects.
 */
package com.sellanex.rtmp.live

import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import com.sellanex.rtmp.hardfilter.SetVolumeAudioFilter
import com.sellanex.rtmp.llistener.EncodeStateChangeCallback
import com.sellanex.rtmp.sender.model.RESCoreParameters
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AudioEncoder(
    private val mParameters: RESCoreParameters,
    private val mAudioFilter: SetVolumeAudioFilter? = null,
    private val mCallback: EncodeStateChangeCallback? = null
) {

    private val TAG = javaClass.simpleName
    /**
     * Created anew by each startEncoding call and cancelled at the end of stopEncoding.
     */
    private var mAudioScope: CoroutineScope? = null

    /**
     * Written by stopEncoding on the caller's thread and read by the loop on an IO thread;
     * volatile makes the cleared value visible to the loop.
     */
    @Volatile
    private var mIsEncoding: Boolean = false

    /**
     * Both are assigned inside the try in initMediaCodec, so if creation or configuration throws
     * they can stay unassigned; stopEncoding checks the recorder with isInitialized.
     */
    private lateinit var mAudioRecord: AudioRecord
    private lateinit var mAudioEncoder: MediaCodec

    init {
        initMediaCodec()
    }

    private fun initMediaCodec() {
        val audioFormat = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_AAC,
            mParameters.mediacodecAACSampleRate,
            mParameters.mediacodecAACChannelCount
        )
        // The smallest buffer the platform accepts for the recorder's rate, channel layout and
        // sample format; it becomes the recorder's buffer size.
        val minBufferSize = AudioRecord.getMinBufferSize(
            mParameters.audioRecoderSampleRate,
            mParameters.audioRecoderChannelConfig,
            mParameters.audioRecoderFormat
        )
        audioFormat.setInteger(
            MediaFormat.KEY_AAC_PROFILE,
            mParameters.mediacodecAACProfile
        )
        audioFormat.setInteger(
            MediaFormat.KEY_BIT_RATE, mParameters.mediacodecAACBitRate
        )
        //音频一帧的最大长度
        audioFormat.setInteger(
            MediaFormat.KEY_MAX_INPUT_SIZE,
            mParameters.mediacodecAACMaxInputSize
        )
        try {
            mAudioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            mAudioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            mParameters.audioRecoderBufferSize = minBufferSize
            mAudioRecord = AudioRecord(
                mParameters.audioRecoderSource,
                mParameters.audioRecoderSampleRate,
                mParameters.audioRecoderChannelConfig,
                mParameters.audioRecoderFormat,
                minBufferSize
            )
        } catch (e: Exception) {
            // Failures are only printed, so construction succeeds even when no codec or recorder
            // was made.
            e.printStackTrace()
        }
    }

    fun startEncoding() {
        mAudioScope = CoroutineScope(
            Job()
        )
        // The handler's empty body swallows any exception thrown in the coroutine, including one
        // from the encoding loop, so a failure ends the loop silently.
        mAudioScope?.launch(Dispatchers.IO + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
            }
        }) {
            // stopEncoding releases the codec and recorder, so each run builds new ones; calling
            // this here lets the same AudioEncoder be started again after a stop.
            initMediaCodec()
            _startEncoding()
        }
    }

    /**
     * Holding the lock for the entire loop makes stopEncoding's synchronized release wait until
     * the loop has returned.
     */
    @Synchronized
    private fun _startEncoding() {
        mIsEncoding = true
        mAudioRecord.startRecording()
        mAudioEncoder.start()
        Log.i(TAG, Thread.currentThread().name + " - 开始音频编码...")
        // One chunk of PCM per encoder input; with AudioLive's 1024 bytes of 16-bit mono at 48000
        // Hz that is 512 samples, about 10.7 ms of audio.
        val bytes = ByteArray(mParameters.mediacodecAACMaxInputSize)
        val bufferInfo = MediaCodec.BufferInfo()
        mAudioFilter?.setSize(mParameters.mediacodecAACMaxInputSize)
        while (mIsEncoding) {
            // Blocks until data arrives or the recorder stops; zero or a negative error code skips
            // to the next pass, which rechecks the flag.
            val len = mAudioRecord.read(bytes, 0, bytes.size)
            if (len <= 0) {
                continue
            }
            // The filter's return value is not used, so only changes it makes inside bytes reach
            // the encoder.
            mAudioFilter?.onFrame(bytes)
            val inputIndex = mAudioEncoder.dequeueInputBuffer(-1)
            if (inputIndex >= 0) {
                val inputBuffer = mAudioEncoder.getInputBuffer(inputIndex)
                if (inputBuffer != null) {
                    inputBuffer.clear()
                    inputBuffer.position(0)
                    inputBuffer.put(bytes, 0, bytes.size)
                }
                mAudioEncoder.queueInputBuffer(
                    inputIndex,
                    0,
                    bytes.size,
                    System.nanoTime() / 1000,
                    0
                )
            }
            // A timeout of 0 polls without waiting, so the inner loop drains whatever output is
            // ready and then returns to reading.
            var outputIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 0)
            // Only buffer indexes (0 and up) and the format change enter the loop, so the other
            // status branches below are not reached from here.
            while ((outputIndex >= 0 || outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) && mIsEncoding) {
                when (outputIndex) {
                    MediaCodec.INFO_TRY_AGAIN_LATER, MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ->
                        continue
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        mCallback?.onFormatChange(mAudioEncoder.outputFormat, false)
                        outputIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 0)
                    }
                    else -> {
                        if (outputIndex < 0) {
                            throw RuntimeException("unexpected result from decoder.dequeueOutputBuffer: $outputIndex")
                        }
                        // Codec-config buffers and empty ones are not forwarded, but are still
                        // released below.
                        if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG && bufferInfo.size != 0) {
                            val outputBuffer = mAudioEncoder.getOutputBuffer(outputIndex)
                            if (outputBuffer != null && mCallback != null) {
                                mCallback.onEncodeData(mAudioEncoder.outputFormat, bufferInfo, outputBuffer, false)
                            }
                        }
                        // Every dequeued buffer must be returned, or the codec runs out of output
                        // buffers and stops producing.
                        mAudioEncoder.releaseOutputBuffer(outputIndex, false)
                        outputIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 0)
                    }

                }
            }
        }
        Log.i(TAG, "结束音频编码...")
    }


    fun stopEncoding() {
        // Clearing the flag and stopping the recorder (which ends a blocked read) let the loop
        // exit; the codec and recorder are released only once it has, since the loop holds this
        // object's lock for its whole run.
        mIsEncoding = false
        if (::mAudioRecord.isInitialized) {
            mAudioRecord.stop()
        }
        synchronized(this) {
            if (::mAudioRecord.isInitialized) mAudioRecord.release()
            mAudioEncoder.stop()
            mAudioEncoder.release()
        }
        mAudioScope?.cancel()
    }
}
