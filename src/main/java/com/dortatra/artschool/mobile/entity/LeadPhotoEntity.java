/*
 * One row of the leader's album list: a class and how many photos it has.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 领导相册：每班一行
 */
public class LeadPhotoEntity {
    private String class_id;//班级id
    private String class_name;//班级名称
    /**
     * An int, so it reads 0 when never set.
     */
    private int counts;//照片数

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

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
