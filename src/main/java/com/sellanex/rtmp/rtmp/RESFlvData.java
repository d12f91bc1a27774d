package com.sellanex.rtmp.rtmp;

/**
 * One FLV tag body ready to be sent as an RTMP message.
 */
public class RESFlvData {
    public final static int FLV_RTMP_PACKET_TYPE_VIDEO = 9;
    public final static int FLV_RTMP_PACKET_TYPE_AUDIO = 8;
    public final static int FLV_RTMP_PACKET_TYPE_INFO = 18;
    /**
     * Matches the low five bits of an H.264 NAL header byte for an IDR slice.
     */
    public final static int NALU_TYPE_IDR = 5;

    /** timestamp in milliseconds */
    public int dts;
    /**
     * Only the first size bytes are sent.
     */
    public byte[] byteBuffer;
    public int size;
    /** FLV_RTMP_PACKET_TYPE_* */
    public int flvTagType;
}
