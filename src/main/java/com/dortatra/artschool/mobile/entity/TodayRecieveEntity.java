/*
 * Holds one pick-up entry. Snake_case fields such as receive_user_name sit beside prefixed ones
 * such as tEnterTime and sVisitorId. Accessors store and return values untouched, and receive_time
 * stays a String here, unlike the parsed receive time in ReceptionInOfOutEntity. The two detain
 * voucher fields are typed Object, so whatever value was set, whether a string, number or null, is
 * kept as is, and callers must check its type before using it.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no fixed version field, so the JVM computes the version from the
 * class structure. Adding or renaming fields therefore changes it and stops earlier serialized
 * instances from being read.
 */
public class TodayRecieveEntity implements Serializable {

    private String receive_user_photo;
    /**
     * Accessors for the prefixed fields capitalise the letter after the prefix, as in
     * getTEnterTime. Under the JavaBeans naming rule, two leading capitals stay as they are, so a
     * getter-based mapper sees the property TEnterTime, not tEnterTime.
     */
    private String tEnterTime;
    private String receive_user_name;
    private String receive_child_describe;
    private String receive_user_id;
    /**
     * Text only; unlike ReceptionInOfOutEntity.getReceiveTime, no getter here turns it into a
     * Date.
     */
    private String receive_time;
    private String child_id;

    private String receive_child_nick;
    private String receive_identity_card;
    private String sAccessibleId;
    private String tLeaveTime;
    private String sVisitorId;
    /**
     * Typed Object, so its getter returns the value uncast, and callers must test it with
     * instanceof before casting to String or a number.
     */
    private Object sDetainVoucherType;
    private Object sDetainVoucherNumber;
    private String sType;

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getSAccessibleId() {
        return sAccessibleId;
    }

    public void setSAccessibleId(String sAccessibleId) {
        this.sAccessibleId = sAccessibleId;
    }

    public String getReceive_user_name() {
        return receive_user_name;
    }

    public void setReceive_user_name(String receive_user_name) {
        this.receive_user_name = receive_user_name;
    }

    public String getTEnterTime() {
        return tEnterTime;
    }

    public void setTEnterTime(String tEnterTime) {
        this.tEnterTime = tEnterTime;
    }

    public String getReceive_child_describe() {
        return receive_child_describe;
    }

    public void setReceive_child_describe(String receive_child_describe) {
        this.receive_child_describe = receive_child_describe;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getReceive_child_nick() {
        return receive_child_nick;
    }

    public void setReceive_child_nick(String receive_child_nick) {
        this.receive_child_nick = receive_child_nick;
    }

    public String getTLeaveTime() {
        return tLeaveTime;
    }

    public void setTLeaveTime(String tLeaveTime) {
        this.tLeaveTime = tLeaveTime;
    }

    public String getSVisitorId() {
        return sVisitorId;
    }

    public void setSVisitorId(String sVisitorId) {
        this.sVisitorId = sVisitorId;
    }

    /**
     * Returns the stored Object as is, with no conversion to String.
     */
    public Object getSDetainVoucherType() {
        return sDetainVoucherType;
    }

    public void setSDetainVoucherType(Object sDetainVoucherType) {
        this.sDetainVoucherType = sDetainVoucherType;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getReceive_user_photo() {
        return receive_user_photo;
    }

    public void setReceive_user_photo(String receive_user_photo) {
        this.receive_user_photo = receive_user_photo;
    }

    /**
     * Same as the type getter: returns the raw Object, which may be null if it was never set.
     */
    public Object getSDetainVoucherNumber() {
        return sDetainVoucherNumber;
    }

    public void setSDetainVoucherNumber(Object sDetainVoucherNumber) {
        this.sDetainVoucherNumber = sDetainVoucherNumber;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getReceive_identity_card() {
        return receive_identity_card;
    }

    public void setReceive_identity_card(String receive_identity_card) {
        this.receive_identity_card = receive_identity_card;
    }
}
