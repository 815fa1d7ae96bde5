package com.dortatra.artschool.mobile.common.utils.office;

/**
 * Numbers in the office socket's frame header (see PreferencesUtil.returnWrite): 4 bytes,
 * big-endian (network order).
 */
public class NumberUtil {

    public static int byte4ToInt(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 24)
                | ((buf[offset + 1] & 0xff) << 16)
                | ((buf[offset + 2] & 0xff) << 8)
                | (buf[offset + 3] & 0xff);
    }

    public static byte[] intToByte4(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }
}
