/*
 * Holds one staff member's record: identity, department, post and the class they are tied to,
 * given as an id, a name and a code. It also holds a user id, card and job numbers, a creation
 * year and a sequence. Every field is a String, including createYear and sequence, so no numeric
 * checks or ordering happen here. Each setter stores its argument exactly as given.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * 学校老师实体
 */
public class SchoolStaffEntity implements Serializable {

    /**
     * Fixed serialization version, so stored staff objects stay readable across builds while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String staffId;//老师ID
    private String departmentCode;//所属部门编码
    private String staffName;//老师名字
    private String staffSex;//性别
    private String post;//老师职位
    /**
     * classId, className and classCode are three independent fields. Setting one does not update
     * the others, so a caller that moves a teacher to another class must set all three.
     */
    private String classId;//老师所对应的班级id
    private String className;//老师所对应的班级名称
    private String classCode;//老师所对应的班级代码
    /**
     * Stored as text with no check that the user exists.
     */
    private String userId;//对应用户的id
    private String jobNumber;//工号
    private String cardId;//卡号
    private String comment;//备注

    /**
     * Held as text rather than a number, so any arithmetic on the year needs a parse by the caller
     * first.
     */
    private String createYear;//创建年份
    /**
     * Also text, so if sequences are compared as strings, 10 sorts before 9.
     */
    private String sequence;//序列号

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getCreateYear() {
        return createYear;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public String getStaffSex() {
        return staffSex;
    }

    public void setStaffSex(String staffSex) {
        this.staffSex = staffSex;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPost() {
        return post;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
