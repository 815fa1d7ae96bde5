/*
 * One sensor reading. Both the value and its time stay as text, so callers parse them.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

/**
 * 传感器的一次读数：数值（文本）和时间。
 */
public class SensorResult {

    private String datas;//读数
    private String times;//时间

    public String getDatas() {
        return datas;
    }

    public String getTimes() {
        return times;
    }
}
