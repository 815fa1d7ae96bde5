/*
 * A user's profile, used for login replies, registration and the saved copy of the signed-in user.
 * Parent fields (child, student number) and staff fields (staff id, card number) sit side by side.
 * The class itself ties neither set to userType. Every field is text with a paired getter and
 * setter and no checks.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * 用户实体：登录返回、注册提交，并以 JSON 存在 AppSetting 的 user_info 下。
 */
public class UserEntity implements Serializable {

    /**
     * A fixed version id keeps serialized copies loadable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String userId;//用户id
    private String username;//姓名
    private String mobile;//手机号
    private String password;//密码
    /**
     * Free text. The class stores whatever it is given and checks none of the listed roles.
     */
    private String role;//角色：老师/配班/保育员/家长/领导/保安/食堂
    private String userStatus;//状态，"正常"可登录
    private String userType;//家长/职工
    private String nickname;//称呼（与孩子的关系）
    private String icon;//头像文件名
    private String photo;//本人照片文件名
    private String childId;//孩子id
    private String child;//孩子姓名
    private String childSex;//孩子性别
    private String childPhoto;//孩子照片文件名
    private String studentNumber;//学号
    private String cardNumber;//校园卡号/工号
    private String classId;//班级id
    /**
     * The accessors keep the field's lowercase t, so they are gettClass and settClass rather than
     * getTClass.
     */
    private String tClass;//班级名称
    private String staffId;//职工id
    private String staffName;//职工姓名

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getChildSex() {
        return childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public String getChildPhoto() {
        return childPhoto;
    }

    public void setChildPhoto(String childPhoto) {
        this.childPhoto = childPhoto;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * The accessor name follows the field exactly, so it is gettClass rather than getTClass.
     */
    public String gettClass() {
        return tClass;
    }

    public void settClass(String tClass) {
        this.tClass = tClass;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
