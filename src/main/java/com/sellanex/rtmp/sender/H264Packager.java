package com.sellanex.rtmp.sender;

import android.media.MediaFormat;

import com.sellanex.rtmp.sender.tools.ByteArrayTools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class H264Packager {
    /**
     * 生成AVCDecoderConfigurationRecord
     */
    public static byte[] generateAVCDecoderConfigurationRecord(MediaFormat mediaFormat) {
        // Reads from byte 4, so each buffer must start with a 4-byte prefix; this also moves the
        // format's own buffer positions.
        ByteBuffer SPSByteBuff = mediaFormat.getByteBuffer("csd-0");
        ((Buffer) SPSByteBuff).position(4);
        ByteBuffer PPSByteBuff = mediaFormat.getByteBuffer("csd-1");
        ((Buffer) PPSByteBuff).position(4);
        int spslength = SPSByteBuff.remaining();
        int ppslength = PPSByteBuff.remaining();
        // 11 = 5 fixed bytes, SPS count, two-byte SPS size, PPS count, two-byte PPS size; SPS 20
        // and PPS 4 give 35 bytes.
        int length = 11 + spslength + ppslength;
        byte[] result = new byte[length];
        SPSByteBuff.get(result, 8, spslength);
        PPSByteBuff.get(result, 8 + spslength + 3, ppslength);
        /**
         ** AVCDecoderConfigurationRecord 结构
         bits
         8   version ( always 0x01 )
         8   avc profile ( sps[0][1] )
         8   avc compatibility ( sps[0][2] )
         8   avc level ( sps[0][3] )
         6   reserved ( all bits on )
         2   NALULengthSizeMinusOne
         3   reserved ( all bits on )
         5   number of SPS NALUs (usually 1)
         repeated once per SPS:
             16     SPS size
             variable   SPS NALU data
         8   number of PPS NALUs (usually 1)
         repeated once per PPS:
         16    PPS size
         variable PPS NALU data
         **/
        result[0] = 0x01;
        // Profile, compatibility and level come from SPS bytes 1-3, so these lines must follow the
        // SPS copy above.
        result[1] = result[9];
        result[2] = result[10];
        result[3] = result[11];
        result[4] = (byte) 0xFF;
        result[5] = (byte) 0xE1;
        ByteArrayTools.intToByteArrayTwoByte(result, 6, spslength);


        result[8 + spslength ] = 0x01;
        ByteArrayTools.intToByteArrayTwoByte(result, 8 + spslength + 1, ppslength);
        return result;
    }

}
