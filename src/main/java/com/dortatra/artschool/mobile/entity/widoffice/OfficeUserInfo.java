/*
 * A user record from the office platform. Only four fields have getters: harbor, account, name and
 * id. The rest are kept only so every record key has a field, and HARBOR_NAME keeps the key's
 * exact spelling.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

/**
 * 办公平台用户（字段名即记录中的键名）。
 */
public class OfficeUserInfo {

    private String result;
    private String createtime;
    private String usericon;
    private String harbor;//所属港区id
    private String usertype;
    private String filename;
    private String user;//账号
    private String password;
    private String name;//姓名
    private String phone;
    private String cardid;
    private String HARBOR_NAME;
    private String id;//用户id
    private String email;

    public String getHarbor() {
        return harbor;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
