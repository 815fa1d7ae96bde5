/*
 * Describes one curtain device as a tree of mutable beans: a Curtain holds one BaseBean, one
 * ExtendBean and a list of CameraBean entries, each filled and read through plain getters and
 * setters with no validation. BaseBean and CameraBean share twenty field names. BaseBean adds
 * MODELTYPE and three _TIME fields, and CameraBean adds RESOURCECAMERA_ID, HARBOR and the int
 * CLOUD. Nothing here links the parts: a camera's RESOURCE_ID is never compared with the base's,
 * so whoever fills the tree must keep the parts consistent.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

import java.util.List;

public class Curtain {

    /**
     * All three parts start null, so a Curtain that was never set returns null from each getter,
     * and a caller reading getBase().getNAME() must check the base first.
     */
    private BaseBean base;
    private ExtendBean extend;
    /**
     * No list is created here, so an unset camera list is null rather than empty.
     */
    private List<CameraBean> camera;

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * Curtain's cameras. A null result means no list was ever set, not that there are zero
     * cameras.
     */
    public List<CameraBean> getCamera() {
        return camera;
    }

    /**
     * Keeps a reference to the caller's list without copying it, so later edits the caller makes
     * to that list show through getCamera. Passing null puts the cameras back in the unset state.
     */
    public void setCamera(List<CameraBean> camera) {
        this.camera = camera;
    }

    /**
     * Holds the general resource record. Its first fourteen fields, USER_ID through LON, appear in
     * CameraBean in the same order, so code that copies between the two can match them by name.
     */
    public static class BaseBean {

        private String USER_ID;
        private String RESOURCE_ID;
        private String CONNECTOR_SERVER_ID;
        private String NAME;
        private String ADDRESS;
        private String UNIT;
        private String VENDER;
        private String TYPE;
        /**
         * TYPE, TYPE_NAME and TYPE_TABLENAME are independent strings; setting TYPE does not fill
         * in the other two.
         */
        private String TYPE_NAME;
        private String TYPE_TABLENAME;
        private String ICON;
        private String STATUS;
        /**
         * LAT and LON are stored as text and never parsed here, so a value such as 31.2 arrives as
         * the string "31.2" and a malformed one is kept unchanged. Converting with
         * Double.parseDouble can throw NumberFormatException.
         */
        private String LAT;
        private String LON;
        private String MODELTYPE;
        /**
         * The three _TIME fields are plain strings with no enforced format. Comparing two of them
         * orders them by characters, not by time, unless every writer uses one fixed-width layout.
         */
        private String REGISTER_TIME;
        private String REJECTION_TIME;
        private String PRODUCTION_TIME;
        /**
         * PORT and SOCKETPORT are text, not numbers, and no range check is made, so "8080" and
         * "abc" are both stored as given.
         */
        private String PORT;
        private String SERVICENAME;
        private String SERVICEPASSWORD;
        /**
         * IP and SOCKETIP are separate fields with no link between them; setting one leaves the
         * other untouched.
         */
        private String IP;
        private String SOCKETPORT;
        private String SOCKETIP;

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getRESOURCE_ID() {
            return RESOURCE_ID;
        }

        public void setRESOURCE_ID(String RESOURCE_ID) {
            this.RESOURCE_ID = RESOURCE_ID;
        }

        public String getCONNECTOR_SERVER_ID() {
            return CONNECTOR_SERVER_ID;
        }

        public void setCONNECTOR_SERVER_ID(String CONNECTOR_SERVER_ID) {
            this.CONNECTOR_SERVER_ID = CONNECTOR_SERVER_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getUNIT() {
            return UNIT;
        }

        public void setUNIT(String UNIT) {
            this.UNIT = UNIT;
        }

        public String getVENDER() {
            return VENDER;
        }

        public void setVENDER(String VENDER) {
            this.VENDER = VENDER;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getTYPE_TABLENAME() {
            return TYPE_TABLENAME;
        }

        public void setTYPE_TABLENAME(String TYPE_TABLENAME) {
            this.TYPE_TABLENAME = TYPE_TABLENAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public String getMODELTYPE() {
            return MODELTYPE;
        }

        public void setMODELTYPE(String MODELTYPE) {
            this.MODELTYPE = MODELTYPE;
        }

        public String getREGISTER_TIME() {
            return REGISTER_TIME;
        }

        public void setREGISTER_TIME(String REGISTER_TIME) {
            this.REGISTER_TIME = REGISTER_TIME;
        }

        public String getREJECTION_TIME() {
            return REJECTION_TIME;
        }

        public void setREJECTION_TIME(String REJECTION_TIME) {
            this.REJECTION_TIME = REJECTION_TIME;
        }

        public String getPRODUCTION_TIME() {
            return PRODUCTION_TIME;
        }

        public void setPRODUCTION_TIME(String PRODUCTION_TIME) {
            this.PRODUCTION_TIME = PRODUCTION_TIME;
        }

        public String getPORT() {
            return PORT;
        }

        public void setPORT(String PORT) {
            this.PORT = PORT;
        }

        public String getSERVICENAME() {
            return SERVICENAME;
        }

        public void setSERVICENAME(String SERVICENAME) {
            this.SERVICENAME = SERVICENAME;
        }

        public String getSERVICEPASSWORD() {
            return SERVICEPASSWORD;
        }

        public void setSERVICEPASSWORD(String SERVICEPASSWORD) {
            this.SERVICEPASSWORD = SERVICEPASSWORD;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getSOCKETPORT() {
            return SOCKETPORT;
        }

        public void setSOCKETPORT(String SOCKETPORT) {
            this.SOCKETPORT = SOCKETPORT;
        }

        public String getSOCKETIP() {
            return SOCKETIP;
        }

        public void setSOCKETIP(String SOCKETIP) {
            this.SOCKETIP = SOCKETIP;
        }
    }

    /**
     * Holds the curtain-specific extension. It has the same six fields in the same order as
     * CurtainExpend, except that RESOURCECURTAIN_ID stands where CurtainExpend has
     * RESOURCEBULB_ID.
     */
    public static class ExtendBean {

        private String PORT;
        /**
         * RESOURCECURTAIN_ID and RESOURCEINVENTED_ID are separate strings, and nothing checks that
         * either matches BaseBean's RESOURCE_ID.
         */
        private String RESOURCECURTAIN_ID;
        private String DEVICEADDRESS;
        private String RESOURCEINVENTED_ID;
        private String IP;
        /**
         * STATE is the only int in this bean, so it reads 0 when unset, and the setter accepts any
         * int value without checking a range.
         */
        private int STATE;

        public String getPORT() {
            return PORT;
        }

        public void setPORT(String PORT) {
            this.PORT = PORT;
        }

        public String getRESOURCECURTAIN_ID() {
            return RESOURCECURTAIN_ID;
        }

        public void setRESOURCECURTAIN_ID(String RESOURCECURTAIN_ID) {
            this.RESOURCECURTAIN_ID = RESOURCECURTAIN_ID;
        }

        public String getDEVICEADDRESS() {
            return DEVICEADDRESS;
        }

        public void setDEVICEADDRESS(String DEVICEADDRESS) {
            this.DEVICEADDRESS = DEVICEADDRESS;
        }

        public String getRESOURCEINVENTED_ID() {
            return RESOURCEINVENTED_ID;
        }

        public void setRESOURCEINVENTED_ID(String RESOURCEINVENTED_ID) {
            this.RESOURCEINVENTED_ID = RESOURCEINVENTED_ID;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }
    }

    /**
     * Holds one entry of the camera list. Unlike BaseBean it has no MODELTYPE or _TIME fields, and
     * it adds RESOURCECAMERA_ID, HARBOR and CLOUD.
     */
    public static class CameraBean {

        private String USER_ID;
        private String RESOURCE_ID;
        private String CONNECTOR_SERVER_ID;
        private String NAME;
        private String ADDRESS;
        private String UNIT;
        private String VENDER;
        private String TYPE;
        private String TYPE_NAME;
        private String TYPE_TABLENAME;
        private String ICON;
        private String STATUS;
        private String LAT;
        private String LON;
        /**
         * PORT, IP, SOCKETPORT and SOCKETIP repeat BaseBean's names but hold this camera's own
         * values; setting them on one bean leaves the other unchanged.
         */
        private String PORT;
        private String IP;
        private String SOCKETPORT;
        private String SOCKETIP;
        private String RESOURCECAMERA_ID;
        /**
         * HARBOR is a separate string from PORT, and no setter here copies one into the other.
         */
        private String HARBOR;
        private String SERVICENAME;
        private String SERVICEPASSWORD;
        /**
         * CLOUD is an int, so a camera created without it reads 0, while every other field of this
         * class reads null when unset.
         */
        private int CLOUD;

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getRESOURCE_ID() {
            return RESOURCE_ID;
        }

        public void setRESOURCE_ID(String RESOURCE_ID) {
            this.RESOURCE_ID = RESOURCE_ID;
        }

        public String getCONNECTOR_SERVER_ID() {
            return CONNECTOR_SERVER_ID;
        }

        public void setCONNECTOR_SERVER_ID(String CONNECTOR_SERVER_ID) {
            this.CONNECTOR_SERVER_ID = CONNECTOR_SERVER_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getUNIT() {
            return UNIT;
        }

        public void setUNIT(String UNIT) {
            this.UNIT = UNIT;
        }

        public String getVENDER() {
            return VENDER;
        }

        public void setVENDER(String VENDER) {
            this.VENDER = VENDER;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getTYPE_TABLENAME() {
            return TYPE_TABLENAME;
        }

        public void setTYPE_TABLENAME(String TYPE_TABLENAME) {
            this.TYPE_TABLENAME = TYPE_TABLENAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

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

        public String getSOCKETPORT() {
            return SOCKETPORT;
        }

        public void setSOCKETPORT(String SOCKETPORT) {
            this.SOCKETPORT = SOCKETPORT;
        }

        public String getSOCKETIP() {
            return SOCKETIP;
        }

        public void setSOCKETIP(String SOCKETIP) {
            this.SOCKETIP = SOCKETIP;
        }

        public String getRESOURCECAMERA_ID() {
            return RESOURCECAMERA_ID;
        }

        public void setRESOURCECAMERA_ID(String RESOURCECAMERA_ID) {
            this.RESOURCECAMERA_ID = RESOURCECAMERA_ID;
        }

        public String getHARBOR() {
            return HARBOR;
        }

        public void setHARBOR(String HARBOR) {
            this.HARBOR = HARBOR;
        }

        public String getSERVICENAME() {
            return SERVICENAME;
        }

        public void setSERVICENAME(String SERVICENAME) {
            this.SERVICENAME = SERVICENAME;
        }

        public String getSERVICEPASSWORD() {
            return SERVICEPASSWORD;
        }

        public void setSERVICEPASSWORD(String SERVICEPASSWORD) {
            this.SERVICEPASSWORD = SERVICEPASSWORD;
        }

        public int getCLOUD() {
            return CLOUD;
        }

        public void setCLOUD(int CLOUD) {
            this.CLOUD = CLOUD;
        }
    }
}
