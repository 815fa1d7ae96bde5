package com.dortatra.artschool.mobile.common.utils.office;

import java.nio.charset.Charset;

/**
 * Frames of the office socket, as net/RxSocket reads them: 4-byte body length, 4-byte packet type
 * (both NumberUtil's byte order), then the UTF-8 body.
 */
public class PreferencesUtil {

    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * The frame of one packet of the given type (PDefine.PACK_TYPE_*) carrying the JSON text.
     */
    public static byte[] returnWrite(int packType, String json) {
        byte[] body = json.getBytes(Charset.forName("UTF-8"));
        byte[] header = byteMerger(NumberUtil.intToByte4(body.length), NumberUtil.intToByte4(packType));
        return byteMerger(header, body);
    }
}
