/*
 * Serializable record for one child's class row: name, sex, ids, class name, a date string, photo,
 * send and receive flags and two time strings. The two time getters return Date, not the stored
 * String. They parse with a fixed pattern and fall back to the current time when the value is null
 * or unparsable, so callers cannot tell a missing or bad time from the present moment. All other
 * accessors store or return values unchanged.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息的实体
 */
public class LeadQueryClassDetailEntity implements Serializable {
    private String child_name;//名字
    private String class_id;//班级
    private String child_sex;//性别
    private String child_id;//学生id
    private String class_name;//班级名称
    private String  the_data;//日期
    private String receive_time;
    private String  send_time;
    private String is_send;

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    /**
     * Returns the field declared further below, beside child_photo; field order does not affect
     * access.
     */
    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    private String is_receive;
    private String child_photo;


    public String getChild_photo() {
        return child_photo;
    }

    public void setChild_photo(String child_photo) {
        this.child_photo = child_photo;
    }

    /**
     * Turns the stored send_time text into a Date. For example, text holding only a date part and
     * no time fails the pattern, prints a stack trace and yields the current time.
     */
    public Date getSend_time() {
        Date date;
        // A null value yields now rather than null, so callers never receive null from this
        // getter.
        if (send_time == null) {
            return new Date();
        }
        try {
            // A new formatter is built on each call, so no SimpleDateFormat state is shared
            // between calls or threads. It uses the default time zone and lenient parsing, and it
            // ignores text after a matching prefix.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(send_time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;

    }

    /**
     * Stores raw text. No check happens until the getter parses it, so bad input only shows up on
     * reading.
     */
    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }




    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Same rules as getSend_time, applied to receive_time: null or unparsable text gives the
     * current time, and text after a matching prefix is ignored.
     */
    public  Date getReceive_time() {
        Date date;
        if (receive_time == null) {
            return new Date();
        }
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(receive_time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Stores raw text; parsing and its fallbacks happen only in getReceive_time.
     */
    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getThe_data() {
        return the_data;
    }

    public void setThe_data(String the_data) {
        this.the_data = the_data;
    }

    public String getChild_sex() {
        return child_sex;
    }

    public void setChild_sex(String child_sex) {
        this.child_sex = child_sex;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
