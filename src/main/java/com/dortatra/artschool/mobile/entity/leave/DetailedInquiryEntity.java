package com.dortatra.artschool.mobile.entity.leave;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 班级出勤（某一天）：实到 a、未到 b、应到 c、出勤率 percent。
 * the_data is kept as day text "yyyy-MM-dd" (the JSON form) and read and set as a Date.
 */
public class DetailedInquiryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private String class_id;//班级id
    private String class_name;//班级名称
    private String the_data;//日期
    private String a;//实到
    private String b;//未到
    private String c;//应到
    private String percent;//出勤率

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * The day; null when none is set or the text is no date.
     */
    public Date getThe_data() {
        if (the_data == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(the_data);
        } catch (ParseException e) {
            return null;
        }
    }

    public void setThe_data(Date the_data) {
        this.the_data = the_data == null ? null : new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(the_data);
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getPercent() {
        return percent;
    }
}
