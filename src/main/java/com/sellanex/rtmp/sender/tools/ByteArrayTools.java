/*
 * Writes an int big-endian into a caller's array at an offset, as four bytes or only its low two.
 */
package com.sellanex.rtmp.sender.tools;

public class ByteArrayTools {
    /**
     * 整形转换成网络传输的字节流（字节数组）型数据
     */
    public static void intToByteArrayFull(byte[] result, int offset, int targets) {
        result[offset] = (byte) ((targets >> 24) & 0xFF);
        result[offset + 1] = (byte) ((targets >> 16) & 0xFF);
        result[offset + 2] = (byte) ((targets >> 8) & 0xFF); // 次低8位
        result[offset + 3] = (byte) (targets & 0xFF); // 最低位
    }

    public static void intToByteArrayTwoByte(byte[] result, int offset, int targets) {
        // Higher bits are dropped: 300 (0x012C) writes 0x01 then 0x2C.
        result[offset] = (byte) ((targets >> 8) & 0xFF);
        result[offset + 1] = (byte) (targets & 0xFF); // 最低位
    }
}
