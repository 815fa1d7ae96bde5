/*
 * Checks the frame returnWrite builds: a 4-byte length, then a 4-byte pack type, both read with
 * NumberUtil.byte4ToInt, then the UTF-8 JSON body, making the frame exactly 8 bytes longer than
 * the body.
 */
package com.dortatra.artschool.mobile.common.utils.office;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class PreferencesUtilTest {

    @Test
    public void aFrameReadsBackAsRxSocketReadsIt() {
        String json = "{\"resource_id\":\"灯1\"}";
        byte[] frame = PreferencesUtil.returnWrite(PDefine.PACK_TYPE_AUTH, json);

        int length = NumberUtil.byte4ToInt(Arrays.copyOfRange(frame, 0, 4), 0);
        int type = NumberUtil.byte4ToInt(Arrays.copyOfRange(frame, 4, 8), 0);
        // The length counts UTF-8 bytes rather than characters; the non-ASCII character in the
        // JSON makes the two differ.
        assertEquals(json.getBytes(StandardCharsets.UTF_8).length, length);
        assertEquals(PDefine.PACK_TYPE_AUTH, type);
        assertEquals(json, new String(frame, 8, length, StandardCharsets.UTF_8));
        assertEquals(8 + length, frame.length);
    }
}
