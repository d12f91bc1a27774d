package com.sellanex.rtmp.llistener

import android.media.MediaCodec
import android.media.MediaFormat
import com.sellanex.rtmp.sender.model.RESCoreParameters
import java.nio.ByteBuffer

/**
 * Receives what the audio/video encoders produce.
 */
interface EncodeStateChangeCallback {

    /** The encoder's output format (carrying csd-0/csd-1) is known or changed. */
    fun onFormatChange(newFormat: MediaFormat, isVideo: Boolean)

    /** One encoded access unit. */
    fun onEncodeData(
        mediaFormat: MediaFormat,
        bufferInfo: MediaCodec.BufferInfo,
        outputBuffer: ByteBuffer,
        isVideo: Boolean
    )

    /** The stream parameters written into the FLV onMetaData changed. */
    fun updateFlvMetaData(resCoreParameters: RESCoreParameters)
}
