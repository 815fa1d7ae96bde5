package com.dortatra.artschool.mobile.entity;

/**
 * 导出 Excel 的请求内容，经 AppResult 加密后作为链接的 m 参数
 */
public class ImportExcelEntity {
    private long date;//请求时间（毫秒）
    private int month;//月份 1–12

    public void setDate(long date) {
        this.date = date;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
