/*
 * Flat record holding both sides of a hand-over in one object: an in_ group for the receiving
 * party and an out_ group for the sending party. Each group has an id, user id, name, photo, type,
 * child name and photo, created and expected times, description, relation and status. Every field
 * is public and also has a getter and setter that store or return it unchanged, so direct field
 * access and accessors behave the same. All times are plain Strings with no parsing, unlike
 * LeadQueryClassDetailEntity. Type and status values are not validated. The class is not
 * Serializable, unlike ChildInEntity and ChildOutEntity.
 */
package com.dortatra.artschool.mobile.entity;

public class ReceiveEntity {

    /*
     * 接收
     */
    public String in_userId;// 接收方人的id
    /**
     * The in_ group's own record id, separate from in_userId, which names the receiving person.
     */
    public String in_id;// 接收id
    public String in_userName;// 接收人姓名
    public String in_userPhoto;//接收人头像
    public String in_type;//接入类型
    public String in_child_name;//接入小孩姓名
    public String in_child_photo;//接入小孩头像
    /**
     * Kept as text exactly as given; any date handling is left to the caller.
     */
    public String in_create_time;//创建时间
    public String in_describes;//描述信息
    /**
     * Text as given, with no parsing; it stays null if never set.
     */
    public String in_predict_time;//接送预计时间
    /**
     * Its comment calls it a class, but any String is accepted; nothing ties it to in_type.
     */
    public String in_relation;//接入班级
    /**
     * Free String; no set of allowed states is checked here.
     */
    public String in_status;//状态
    /*
     * 发送
     */
    public String out_id;// 发送id
    /**
     * Person id of the sending side, separate from out_id, which is the out_ group's record id.
     */
    public String out_userId;// 发送方人的id
    public String out_userName;// 发送人姓名
    public String out_userPhoto;//发送人头像
    public String out_type;//接出类型
    public String out_child_name;//接出小孩姓名
    public String out_child_photo;//接出小孩头像
    /**
     * Kept as text with no parsing, like in_create_time.
     */
    public String out_create_time;//创建时间
    public String out_describes;//描述信息
    public String out_predict_time;//接送预计时间
    /**
     * Its comment calls it a class, but nothing ties it to out_type or checks its value.
     */
    public String out_relation;//接出班级
    /**
     * Free String, set independently of in_status; nothing keeps the two sides in step.
     */
    public String out_status;//状态

    /**
     * Reads the public field directly. Code that writes the field bypasses this setter, which has
     * no extra logic anyway.
     */
    public String getIn_id() {
        return in_id;
    }

    public void setIn_id(String in_id) {
        this.in_id = in_id;
    }

    public String getIn_userId() {
        return this.in_userId;
    }

    public void setIn_userId(String in_userId) {
        this.in_userId = in_userId;
    }

    public String getIn_userName() {
        return this.in_userName;
    }

    public void setIn_userName(String in_userName) {
        this.in_userName = in_userName;
    }

    public String getIn_userPhoto() {
        return this.in_userPhoto;
    }

    public void setIn_userPhoto(String in_userPhoto) {
        this.in_userPhoto = in_userPhoto;
    }

    public String getIn_type() {
        return in_type;
    }

    public void setIn_type(String in_type) {
        this.in_type = in_type;
    }

    public String getIn_child_name() {
        return this.in_child_name;
    }

    public void setIn_child_name(String in_child_name) {
        this.in_child_name = in_child_name;
    }

    public String getIn_child_photo() {
        return this.in_child_photo;
    }

    public void setIn_child_photo(String in_child_photo) {
        this.in_child_photo = in_child_photo;
    }

    public String getIn_create_time() {
        return in_create_time;
    }

    public void setIn_create_time(String in_create_time) {
        this.in_create_time = in_create_time;
    }

    public String getIn_describes() {
        return this.in_describes;
    }

    public void setIn_describes(String in_describes) {
        this.in_describes = in_describes;
    }

    public String getIn_predict_time() {
        return this.in_predict_time;
    }

    public void setIn_predict_time(String in_predict_time) {
        this.in_predict_time = in_predict_time;
    }

    public String getIn_relation() {
        return this.in_relation;
    }

    public void setIn_relation(String in_relation) {
        this.in_relation = in_relation;
    }

    public String getIn_status() {
        return this.in_status;
    }

    public void setIn_status(String in_status) {
        this.in_status = in_status;
    }

    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public String getOut_userId() {
        return this.out_userId;
    }

    public void setOut_userId(String out_userId) {
        this.out_userId = out_userId;
    }

    public String getOut_userName() {
        return this.out_userName;
    }

    public void setOut_userName(String out_userName) {
        this.out_userName = out_userName;
    }

    public String getOut_userPhoto() {
        return this.out_userPhoto;
    }

    public void setOut_userPhoto(String out_userPhoto) {
        this.out_userPhoto = out_userPhoto;
    }

    /**
     * Returns the raw type string. Values are not normalised, so comparisons must match the exact
     * text the producer used.
     */
    public String getOut_type() {
        return out_type;
    }

    public void setOut_type(String out_type) {
        this.out_type = out_type;
    }

    public String getOut_child_name() {
        return this.out_child_name;
    }

    public void setOut_child_name(String out_child_name) {
        this.out_child_name = out_child_name;
    }

    public String getOut_child_photo() {
        return this.out_child_photo;
    }

    public void setOut_child_photo(String out_child_photo) {
        this.out_child_photo = out_child_photo;
    }

    public String getOut_create_time() {
        return out_create_time;
    }

    public void setOut_create_time(String out_create_time) {
        this.out_create_time = out_create_time;
    }

    public String getOut_describes() {
        return this.out_describes;
    }

    public void setOut_describes(String out_describes) {
        this.out_describes = out_describes;
    }

    /**
     * Returns the stored text unparsed, so ordering by it is string ordering unless the caller
     * converts it.
     */
    public String getOut_predict_time() {
        return this.out_predict_time;
    }

    public void setOut_predict_time(String out_predict_time) {
        this.out_predict_time = out_predict_time;
    }

    public String getOut_relation() {
        return this.out_relation;
    }

    public void setOut_relation(String out_relation) {
        this.out_relation = out_relation;
    }

    /**
     * Returns the sending-side status, which may differ from in_status in the same object.
     */
    public String getOut_status() {
        return this.out_status;
    }

    public void setOut_status(String out_status) {
        this.out_status = out_status;
    }

}
