/*
 * A school's name, location and the radius used for pickup checks, kept as a plain bean.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 学校位置与接送范围
 */
public class SchoolEntity {
    private String schoolName;//学校名称
    /**
     * Latitude and longitude are strings, so callers must parse them before any distance math.
     */
    private String schoolLat;//纬度
    private String schoolLng;//经度
    /**
     * An Integer that may be null, so unboxing an unset value to int throws NullPointerException.
     */
    private Integer schoolScope;//范围（米）

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLat() {
        return schoolLat;
    }

    public void setSchoolLat(String schoolLat) {
        this.schoolLat = schoolLat;
    }

    public String getSchoolLng() {
        return schoolLng;
    }

    public void setSchoolLng(String schoolLng) {
        this.schoolLng = schoolLng;
    }

    public Integer getSchoolScope() {
        return schoolScope;
    }

    public void setSchoolScope(Integer schoolScope) {
        this.schoolScope = schoolScope;
    }
}
