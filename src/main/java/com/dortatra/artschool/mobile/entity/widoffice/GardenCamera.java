/*
 * Holds one camera's record as a mutable bean of twenty-three private fields, each with its own
 * getter and setter and no checks, plus a toString that prints all of them. ACCESSMODE and CLOUD
 * are ints that default to 0, and the other twenty-one fields are strings that default to null. It
 * shares RESOURCECAMERA_ID, PASSWORD, ACCESSMODE, CLOUD, IP, PROPERTY_JSON, USERNAME and NAME with
 * CameraExtend, but has no streaming_media_id.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class GardenCamera {
    private String UPKEEP_ID;
    private String MAINTAIN_ID;
    /**
     * These two ints read 0 when never set, and toString prints them without quotes, unlike every
     * other field.
     */
    private int ACCESSMODE;
    private int CLOUD;
    private String REJECTION_TIME;
    private String VENDER;
    private String IP;
    private String SOCKETPORT;
    private String PROPERTY_JSON;
    private String USER_ID;
    /**
     * Under java.beans.Introspector rules, getRtsp yields the property rtsp, while the
     * all-capitals getters such as getSTATUS keep names like STATUS.
     */
    private String rtsp;
    private String SERVICENAME;
    private String NAME;
    private String SERVICEPASSWORD;
    private String STATUS;
    private String RESOURCECAMERA_ID;
    private String PASSWORD;

    private String ADDRESS;
    private String USERNAME;
    /**
     * SERVICEIP and SERVICEPORT are separate from IP and SOCKETPORT, and no setter copies between
     * these pairs.
     */
    private String SERVICEIP;
    private String SERVICEPORT;
    /**
     * state and STATUS are two distinct fields. Java names are case-sensitive, and Introspector
     * keeps them apart as the properties state and STATUS, so writing one never changes the other.
     */
    private String state;
    private String TYPE;

    public String getUPKEEP_ID() {
        return UPKEEP_ID;
    }

    public void setUPKEEP_ID(String UPKEEP_ID) {
        this.UPKEEP_ID = UPKEEP_ID;
    }

    public String getMAINTAIN_ID() {
        return MAINTAIN_ID;
    }

    public void setMAINTAIN_ID(String MAINTAIN_ID) {
        this.MAINTAIN_ID = MAINTAIN_ID;
    }

    public String getVENDER() {
        return VENDER;
    }

    public void setVENDER(String VENDER) {
        this.VENDER = VENDER;
    }

    public int getACCESSMODE() {
        return ACCESSMODE;
    }

    public void setACCESSMODE(int ACCESSMODE) {
        this.ACCESSMODE = ACCESSMODE;
    }

    public int getCLOUD() {
        return CLOUD;
    }

    public void setCLOUD(int CLOUD) {
        this.CLOUD = CLOUD;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getREJECTION_TIME() {
        return REJECTION_TIME;
    }

    public void setREJECTION_TIME(String REJECTION_TIME) {
        this.REJECTION_TIME = REJECTION_TIME;
    }

    public String getSOCKETPORT() {
        return SOCKETPORT;
    }

    public void setSOCKETPORT(String SOCKETPORT) {
        this.SOCKETPORT = SOCKETPORT;
    }

    public String getPROPERTY_JSON() {
        return PROPERTY_JSON;
    }

    public void setPROPERTY_JSON(String PROPERTY_JSON) {
        this.PROPERTY_JSON = PROPERTY_JSON;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getRtsp() {
        return rtsp;
    }

    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }

    public String getSERVICENAME() {
        return SERVICENAME;
    }

    public void setSERVICENAME(String SERVICENAME) {
        this.SERVICENAME = SERVICENAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSERVICEPASSWORD() {
        return SERVICEPASSWORD;
    }

    public void setSERVICEPASSWORD(String SERVICEPASSWORD) {
        this.SERVICEPASSWORD = SERVICEPASSWORD;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRESOURCECAMERA_ID() {
        return RESOURCECAMERA_ID;
    }

    public void setRESOURCECAMERA_ID(String RESOURCECAMERA_ID) {
        this.RESOURCECAMERA_ID = RESOURCECAMERA_ID;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getSERVICEIP() {
        return SERVICEIP;
    }

    public void setSERVICEIP(String SERVICEIP) {
        this.SERVICEIP = SERVICEIP;
    }

    public String getSERVICEPORT() {
        return SERVICEPORT;
    }

    public void setSERVICEPORT(String SERVICEPORT) {
        this.SERVICEPORT = SERVICEPORT;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Builds a readable dump of all twenty-three fields in a fixed order that differs from
     * declaration order, with VENDER placed before ACCESSMODE. Strings are wrapped in single
     * quotes and ints are not, and a null string prints as the text null inside quotes. For
     * example, an unset NAME and CLOUD give NAME='null' and CLOUD=0. Keys are bare and strings are
     * single-quoted, so the result is meant for reading and is not input a JSON parser would
     * accept.
     */
    @Override
    public String toString() {
        return "{" +
                "UPKEEP_ID='" + UPKEEP_ID + '\'' +
                ", MAINTAIN_ID='" + MAINTAIN_ID + '\'' +
                ", VENDER='" + VENDER + '\'' +
                ", ACCESSMODE=" + ACCESSMODE +
                ", CLOUD=" + CLOUD +
                ", IP='" + IP + '\'' +
                ", REJECTION_TIME='" + REJECTION_TIME + '\'' +
                ", SOCKETPORT='" + SOCKETPORT + '\'' +
                ", PROPERTY_JSON='" + PROPERTY_JSON + '\'' +
                ", USER_ID='" + USER_ID + '\'' +
                ", rtsp='" + rtsp + '\'' +
                ", SERVICENAME='" + SERVICENAME + '\'' +
                ", NAME='" + NAME + '\'' +
                ", SERVICEPASSWORD='" + SERVICEPASSWORD + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", RESOURCECAMERA_ID='" + RESOURCECAMERA_ID + '\'' +
                ", PASSWORD='" + PASSWORD + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", USERNAME='" + USERNAME + '\'' +
                ", SERVICEIP='" + SERVICEIP + '\'' +
                ", SERVICEPORT='" + SERVICEPORT + '\'' +
                ", state='" + state + '\'' +
                ", TYPE='" + TYPE + '\'' +
                '}';
    }
}
