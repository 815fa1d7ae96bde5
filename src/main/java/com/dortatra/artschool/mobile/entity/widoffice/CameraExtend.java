/*
 * Holds one camera's settings as a mutable bean of nine private fields, each read and written only
 * through its own getter and setter. There are no checks, defaults or derived values, so whatever
 * a caller stores comes back unchanged.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class CameraExtend {
    private String RESOURCECAMERA_ID;
    private String PASSWORD;
    /**
     * ACCESSMODE and CLOUD are primitive ints, so an instance that was never filled in reports 0
     * for both, and that 0 cannot be told apart from an explicitly set 0.
     */
    private int ACCESSMODE;
    private int CLOUD;
    private String IP;
    private String PROPERTY_JSON;
    private String USERNAME;
    private String NAME;
    private String streaming_media_id;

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

    public String getPROPERTY_JSON() {
        return PROPERTY_JSON;
    }

    public void setPROPERTY_JSON(String PROPERTY_JSON) {
        this.PROPERTY_JSON = PROPERTY_JSON;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * Under java.beans.Introspector naming this pair forms the property streaming_media_id.
     * getRESOURCECAMERA_ID keeps its upper-case name because its first two letters are capitals.
     */
    public String getStreaming_media_id() {
        return streaming_media_id;
    }

    public void setStreaming_media_id(String streaming_media_id) {
        this.streaming_media_id = streaming_media_id;
    }
}
