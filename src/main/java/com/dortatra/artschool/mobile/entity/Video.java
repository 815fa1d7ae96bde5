/*
 * An immutable pair of a date text and a play address, set once in the constructor.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 一段视频：日期和播放地址。
 */
public class Video {

    private String date;
    private String url;

    public Video(String date, String url) {
        this.date = date;
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
