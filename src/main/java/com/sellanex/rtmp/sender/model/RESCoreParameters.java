package com.sellanex.rtmp.sender.model;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

/**
 * Parameters of one push session: capture source, video/audio encoder settings and the RTMP url.
 */
public class RESCoreParameters {
    public MediaProjection mediaProjection;
    public String pushUrl = "";

    //video
    public int videoWidth = 720;
    public int videoHeight = 1280;
    public int videoFPS = 25;
    public String encodeMineType = MediaFormat.MIMETYPE_VIDEO_AVC;
    public int mediacodecAVCFrameRate = 25;
    /**
     * Bits per second; onMetaData reports it divided by 1000.
     */
    public int mediacdoecAVCBitRate = 2 * 1000 * 1000;
    public int mediacodecAVCColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    public int mediacodecAVCIFrameInterval = 1;

    //audio encoder
    public int mediacodecAACSampleRate = 44100;
    public int mediacodecAACChannelCount = 1;
    /**
     * Written as the object type in the AudioSpecificConfig.
     */
    public int mediacodecAACProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    public int mediacodecAACBitRate = 64 * 1000;
    /**
     * 44100 Hz * 2 bytes * 1 channel * 0.1 s = 8820, which is 100 ms of 16-bit mono PCM.
     */
    public int mediacodecAACMaxInputSize = 8820;

    //audio recorder
    public int audioRecoderSource = MediaRecorder.AudioSource.MIC;
    public int audioRecoderSampleRate = 44100;
    public int audioRecoderChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioRecoderFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int audioRecoderBufferSize = 0;
}
