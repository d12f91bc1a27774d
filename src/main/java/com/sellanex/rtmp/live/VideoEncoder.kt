package com.sellanex.rtmp.live

/**
 * Video-only encoder slot kept by [ScreenLive]; the screen path encodes video and audio together
 * through [AudioVideoEncoder], so nothing beyond the type is used.
 */
class VideoEncoder
