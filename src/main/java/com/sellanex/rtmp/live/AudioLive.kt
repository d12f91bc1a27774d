/*
 * Sets up mono 48 kHz AAC-LC microphone capture and ties it to a FlexPusher: open connects the
 * pusher and reports status to the listener, startStreaming creates the encoder on first use with
 * the volume filter and the pusher as its callback, and endStreaming stops encoding before
 * stopping the pusher.
 */
package com.sellanex.rtmp.live

import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaRecorder
import com.sellanex.rtmp.hardfilter.SetVolumeAudioFilter
import com.sellanex.rtmp.llistener.RtmpStatusListener
import com.sellanex.rtmp.sender.model.RESCoreParameters
import com.sellanex.rtmp.util.DeviceUtil

class AudioLive {
    private var mAudioCodec: AudioEncoder? = null
    private var mParameters: RESCoreParameters = RESCoreParameters()
    private val mFlexPusher = FlexPusher()
    private var mAudioFilter: SetVolumeAudioFilter? = null

    init {
        // 32 kbps when DeviceUtil.isDJIDevice() is true, 64 kbps otherwise.
        mParameters.mediacodecAACBitRate = if (DeviceUtil.isDJIDevice()) {
            32 * 1000
        } else {
            64 * 1000
        }
        //AAC单声道
        mParameters.mediacodecAACChannelCount = 1
        // 采样率
        mParameters.mediacodecAACSampleRate = 48000
        mParameters.mediacodecAACProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
        mParameters.mediacodecAACMaxInputSize = 1024
        mParameters.audioRecoderFormat = AudioFormat.ENCODING_PCM_16BIT
        // Recording at the encoder's rate means the PCM needs no resampling before encoding.
        mParameters.audioRecoderSampleRate = mParameters.mediacodecAACSampleRate
        mParameters.audioRecoderChannelConfig = AudioFormat.CHANNEL_IN_MONO
        mParameters.audioRecoderSource = MediaRecorder.AudioSource.MIC
        mAudioFilter = SetVolumeAudioFilter()
    }

    fun open(pushUrl: String, listener: RtmpStatusListener) {
        mFlexPusher.open(pushUrl, mParameters) { success: Boolean, status: Int ->
            listener.onStatus(success, status)
        }
    }

    /**
     * 音频增益
     * @param volumeScale 增益值
     */
    fun setGainVolume(volumeScale: Float) {
        mAudioFilter?.setVolumeScale(volumeScale)
    }

    fun isPushing(): Boolean {
        return mFlexPusher.mIsPushing
    }

    fun startStreaming() {
        // The encoder is created once and reused; it rebuilds its codec and recorder on each
        // start.
        mAudioCodec ?: let {
            mAudioCodec = AudioEncoder(mParameters, mAudioFilter, mFlexPusher)
        }
        mAudioCodec!!.startEncoding()
    }

    fun endStreaming() {
        mAudioCodec?.stopEncoding()
        // stopEncoding returns only after the encoding loop has exited, so no more encoded data
        // reaches the pusher once it is stopped.
        mFlexPusher.stop()
    }
}
