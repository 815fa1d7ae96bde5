/*
 * Holds the log tag and a key name for the RTSP playback code.
 */
package com.dortatra.artschool.mobile.ui.rtspplay;

public class Constant {
    public Constant() {
    }

    public static final String LOG_TAG = "RTSP";
    public static final String RTSP_URL = "rtsp_url";
}
