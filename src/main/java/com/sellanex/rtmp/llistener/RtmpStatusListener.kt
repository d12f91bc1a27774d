package com.sellanex.rtmp.llistener

/**
 * Result of an RTMP open: success, or failure with one of the codes of
 * [com.sellanex.rtmp.sender.model.RtmpStatus].
 */
fun interface RtmpStatusListener {
    /**
     * status is 0 when success is true.
     */
    fun onStatus(success: Boolean, status: Int)
}
