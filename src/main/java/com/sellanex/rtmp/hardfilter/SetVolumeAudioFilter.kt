package com.sellanex.rtmp.hardfilter

/**
 * Scales 16-bit little-endian PCM samples in place by a gain factor.
 */
class SetVolumeAudioFilter {

    @Volatile
    private var mVolumeScale = 1.0f
    private var mSize = 0

    fun setVolumeScale(volumeScale: Float) {
        mVolumeScale = volumeScale
    }

    /** Number of bytes of each frame passed to [onFrame]. */
    fun setSize(size: Int) {
        mSize = size
    }

    fun onFrame(orignBuff: ByteArray) {
        val scale = mVolumeScale
        if (scale == 1.0f) return
        // A size of 0, or one larger than the buffer, falls back to the whole buffer.
        val size = if (mSize in 1..orignBuff.size) mSize else orignBuff.size
        var i = 0
        while (i + 1 < size) {
            val origin = ((orignBuff[i + 1].toInt() shl 8) or (orignBuff[i].toInt() and 0xff)).toShort()
            // Clamping keeps a loud sample from wrapping when the gain is above 1: 20000 * 2.0 =
            // 40000 becomes 32767.
            val scaled = (origin * scale).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
            orignBuff[i] = scaled.toByte()
            orignBuff[i + 1] = (scaled shr 8).toByte()
            i += 2
        }
    }
}
