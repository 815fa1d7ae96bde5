/*
 * Holds one menu entry as eight string fields, each with a getter and setter that store or return
 * the value unchanged with no checks, so every field is null until its setter is called.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class MenuItem {
    private String APPLY_ID; //需要点击的项目ID
    private String APPLYEXAMPLE_ID; //应用配置ID
    private String APPTYPE; //分类应用类型

    private String TYPE;//返回的数据类型
    private String APPLICATIONID;//该功能添加至APP的唯一编号
    private String APPCOMPONENTNAME;
    /**
     * Kept as a plain string; nothing here checks that it is a well-formed address.
     */
    private String ICONURL;//URL地址

    private String NAME;//名字

    /**
     * Accessor names copy the upper-case field names exactly, so callers must use spellings such
     * as getAPPLY_ID rather than camel case.
     */
    public String getAPPLY_ID() {
        return APPLY_ID;
    }

    public void setAPPLY_ID(String APPLY_ID) {
        this.APPLY_ID = APPLY_ID;
    }

    public String getAPPLYEXAMPLE_ID() {
        return APPLYEXAMPLE_ID;
    }

    public void setAPPLYEXAMPLE_ID(String APPLYEXAMPLE_ID) {
        this.APPLYEXAMPLE_ID = APPLYEXAMPLE_ID;
    }

    public String getAPPTYPE() {
        return APPTYPE;
    }

    public void setAPPTYPE(String APPTYPE) {
        this.APPTYPE = APPTYPE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getAPPLICATIONID() {
        return APPLICATIONID;
    }

    public void setAPPLICATIONID(String APPLICATIONID) {
        this.APPLICATIONID = APPLICATIONID;
    }

    public String getAPPCOMPONENTNAME() {
        return APPCOMPONENTNAME;
    }

    public void setAPPCOMPONENTNAME(String APPCOMPONENTNAME) {
        this.APPCOMPONENTNAME = APPCOMPONENTNAME;
    }

    public String getICONURL() {
        return ICONURL;
    }

    public void setICONURL(String ICONURL) {
        this.ICONURL = ICONURL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
