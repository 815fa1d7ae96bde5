/*
 * Holds connection and state data for one meter resource: port, IP, phone, user, name and balance
 * as strings, plus a numeric switch state. If the class is filled by field name, the binding
 * depends on these exact upper-case names, so renaming a field changes which key it binds to.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class AmmeterExtend {

    private String PORT;
    private String IP;
    private String PHONE;
    private String RESOURCEAMMETER_ID;
    private String USER;
    /**
     * A primitive int, so it reads 0 when it was never set, and an unset state cannot be told
     * apart from an explicit state of 0.
     */
    private int SWITCH_STATE;
    private String NAME;
    /**
     * The balance is text, so it must be parsed before any arithmetic or comparison.
     */
    private String BALANCE;

    public String getPORT() {
        return PORT;
    }

    public void setPORT(String PORT) {
        this.PORT = PORT;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getRESOURCEAMMETER_ID() {
        return RESOURCEAMMETER_ID;
    }

    public void setRESOURCEAMMETER_ID(String RESOURCEAMMETER_ID) {
        this.RESOURCEAMMETER_ID = RESOURCEAMMETER_ID;
    }

    public String getUSER() {
        return USER;
    }

    public void setUSER(String USER) {
        this.USER = USER;
    }

    public int getSWITCH_STATE() {
        return SWITCH_STATE;
    }

    public void setSWITCH_STATE(int SWITCH_STATE) {
        this.SWITCH_STATE = SWITCH_STATE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }
}
