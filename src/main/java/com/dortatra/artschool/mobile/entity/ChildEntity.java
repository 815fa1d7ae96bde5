/*
 * Holds one child's registration details, returned when a student number is checked. It has plain
 * fields with paired getters and setters and no logic. It is Serializable, so it can be written
 * whole by Java serialization.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * 孩子实体（按学号核对注册信息时返回）
 */
public class ChildEntity implements Serializable {

    /**
     * A fixed version id keeps already serialized copies readable after compatible field changes.
     * Changing it makes those copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String childId;//孩子id
    private String childName;//孩子姓名
    private String childSex;//性别
    private String studentNumber;//学号
    private String childPhoto;//照片文件名

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildSex() {
        return childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getChildPhoto() {
        return childPhoto;
    }

    public void setChildPhoto(String childPhoto) {
        this.childPhoto = childPhoto;
    }
}
