/*
 * Models one notice message with its read-receipt data: title, body, time, author and reader ids,
 * type codes and a list of attachments. It implements Serializable, but Java serialization
 * succeeds only if the objects held at run time in enclosurelist and msg_type are serializable
 * too. Every field except the list, msg_type and menuStatus is a String, and menuStatus is the
 * only field given an initial value.
 */
package com.dortatra.artschool.mobile.entity.leave;

import java.io.Serializable;
import java.util.List;

public class LeadNoticeReceiptEntity implements Serializable{
   /**
    * Typed as List<Object>, so elements come back as whatever was stored, and code that reads
    * attachments must check and cast each element before use.
    */
   private List<Object> enclosurelist;

    private String information_type;//消息类型
    private String author_username;//老师名称
    private String msg_title;//标题
    /**
     * Held as text, so a count of 12 arrives as "12" and must be parsed before it is compared with
     * another number.
     */
    private String messagecount;//总共多少条
    /**
     * Compare against the strings "0" and "1", not against numbers; a null status matches neither.
     */
    private String msg_status;//是否被阅读0未读1代表已读
    private String msg_time;//时间
    private String msg_data;//消息显示内容
    /**
     * The codes are strings, so a check must be written as "2".equals(user_type), which also stays
     * false rather than throwing when the field is null.
     */
    private String user_type;//用户类型1代表园长2代表老师3代表家长
    private String user_id;//用户id 与user_type搭配当前登陆用户
    private String author_user_id;//发布消息的用户id与user_type搭配
    /**
     * Declared as Object, unlike the other codes, so it accepts any value type, and readers must
     * check its run-time type before using it.
     */
    private Object msg_type;
    private String msg_id;//消息的id
    private String msg_context;//消息的内容
    private String username;//用户名
    private String usernameyidu;//该用户已读状态

    /**
     * A boxed Boolean that defaults to false, so getMenuStatus() returns false on a new object.
     * After setMenuStatus(null) it is null, and unboxing it in a condition then throws a
     * NullPointerException.
     */
    private Boolean menuStatus = false;

    public String getInformation_type() {
        return information_type;
    }

    public void setInformation_type(String information_type) {
        this.information_type = information_type;
    }

    public String getAuthor_username() {
        return author_username;
    }

    public void setAuthor_username(String author_username) {
        this.author_username = author_username;
    }

    public String getUsernameyidu() {
        return usernameyidu;
    }

    public void setUsernameyidu(String usernameyidu) {
        this.usernameyidu = usernameyidu;
    }

    public Boolean getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(Boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMessagecount() {
        return messagecount;
    }

    public void setMessagecount(String messagecount) {
        this.messagecount = messagecount;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(String msg_status) {
        this.msg_status = msg_status;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_data() {
        return msg_data;
    }

    public void setMsg_data(String msg_data) {
        this.msg_data = msg_data;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    public Object getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Object msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_context() {
        return msg_context;
    }

    public void setMsg_context(String msg_context) {
        this.msg_context = msg_context;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Holds one attachment reference as a string. The list field above is typed List<Object>, so
     * it does not require its elements to be of this type.
     */
    public static class EnclosurelistBean {
        private String msg_enclosure;

        public String getMsg_enclosure() {
            return msg_enclosure;
        }

        public void setMsg_enclosure(String msg_enclosure) {
            this.msg_enclosure = msg_enclosure;
        }
    }

    public List<Object> getEnclosurelist() {
        return enclosurelist;
    }

    public void setEnclosurelist(List<Object> enclosurelist) {
        this.enclosurelist = enclosurelist;
    }
}
