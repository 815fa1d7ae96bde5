/*
 * Groups everything known about one device record into three parts: a BaseBean with the shared
 * description and connection data, an ExtendBean with the bulb address, ids and state, and a list
 * of CameraBean entries. The parts are independent objects, and nothing here copies or checks
 * values between them. As a result, the IP and PORT in base and in extend can differ, and each
 * must be read from the part that holds it. The nested classes are static, so each can be built
 * and filled on its own before it is attached through the setters.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

import java.util.List;

public class Bull {

    /**
     * Null until setBase is called, so a chained read such as getBase().getIP() throws a
     * NullPointerException on a record that lacks this part.
     */
    private BaseBean base;
    private ExtendBean extend;
    /**
     * A null list and an empty list are different states here: iterating getCamera() without a
     * null check fails when no list was ever set, while an empty list simply yields no cameras.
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
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's list.
     */
    public List<CameraBean> getCamera() {
        return camera;
    }

    public void setCamera(List<CameraBean> camera) {
        this.camera = camera;
    }

    /**
     * Describes the device itself. CameraBean repeats most of these fields, but the two classes
     * share no supertype, so code that handles both must read each value from its own bean.
     */
    public static class BaseBean {

        private String CONNECTOR_SERVER_ID;
        /**
         * The three time fields are plain strings and no format is fixed here, so sorting them
         * compares text and matches time order only if every value uses the same zero-padded
         * layout.
         */
        private String REGISTER_TIME;
        private String UNIT;
        private String VENDER;
        /**
         * PORT and SOCKETPORT are both text, so "8080" becomes 8080 only through Integer.parseInt,
         * which throws a NumberFormatException on null or on non-digit text.
         */
        private String PORT;
        private String RESOURCE_ID;
        private String PRODUCTION_TIME;
        private String REJECTION_TIME;
        /**
         * IP with PORT and SOCKETIP with SOCKETPORT form two separate address pairs. The class
         * keeps no link between them, so changing one pair leaves the other as it was.
         */
        private String IP;
        private String SOCKETPORT;
        private String USER_ID;
        /**
         * LON and LAT are strings too, so map use needs Double.parseDouble, which turns "116.40"
         * into 116.40 and throws a NullPointerException on null.
         */
        private String LON;
        /**
         * TYPE, TYPE_NAME and TYPE_TABLENAME are three independent strings, and setting one does
         * not update the others.
         */
        private String TYPE_TABLENAME;
        private String MODELTYPE;
        private String SERVICENAME;
        private String NAME;
        private String SERVICEPASSWORD;
        /**
         * The status is text, so checks must compare strings with equals rather than compare
         * numbers or use ==.
         */
        private String STATUS;
        private String ADDRESS;
        private String ICON;
        private String TYPE_NAME;
        private String TYPE;
        private String LAT;
        private String SOCKETIP;

        public String getCONNECTOR_SERVER_ID() {
            return CONNECTOR_SERVER_ID;
        }

        public void setCONNECTOR_SERVER_ID(String CONNECTOR_SERVER_ID) {
            this.CONNECTOR_SERVER_ID = CONNECTOR_SERVER_ID;
        }

        public String getREGISTER_TIME() {
            return REGISTER_TIME;
        }

        public void setREGISTER_TIME(String REGISTER_TIME) {
            this.REGISTER_TIME = REGISTER_TIME;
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

        public String getPORT() {
            return PORT;
        }

        public void setPORT(String PORT) {
            this.PORT = PORT;
        }

        public String getRESOURCE_ID() {
            return RESOURCE_ID;
        }

        public void setRESOURCE_ID(String RESOURCE_ID) {
            this.RESOURCE_ID = RESOURCE_ID;
        }

        public String getPRODUCTION_TIME() {
            return PRODUCTION_TIME;
        }

        public void setPRODUCTION_TIME(String PRODUCTION_TIME) {
            this.PRODUCTION_TIME = PRODUCTION_TIME;
        }

        public String getREJECTION_TIME() {
            return REJECTION_TIME;
        }

        public void setREJECTION_TIME(String REJECTION_TIME) {
            this.REJECTION_TIME = REJECTION_TIME;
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

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public String getTYPE_TABLENAME() {
            return TYPE_TABLENAME;
        }

        public void setTYPE_TABLENAME(String TYPE_TABLENAME) {
            this.TYPE_TABLENAME = TYPE_TABLENAME;
        }

        public String getMODELTYPE() {
            return MODELTYPE;
        }

        public void setMODELTYPE(String MODELTYPE) {
            this.MODELTYPE = MODELTYPE;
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

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getSOCKETIP() {
            return SOCKETIP;
        }

        public void setSOCKETIP(String SOCKETIP) {
            this.SOCKETIP = SOCKETIP;
        }
    }

    /**
     * Holds the same six fields as BullExpend, but STATE here is a String while BullExpend keeps
     * an int. Moving a state of "1" into BullExpend therefore needs Integer.parseInt, and moving
     * it back needs String.valueOf.
     */
    public static class ExtendBean {

        private String DEVICEADDRESS;
        private String PORT;
        private String IP;
        /**
         * The two resource ids, RESOURCEINVENTED_ID and RESOURCEBULB_ID, are set separately, and
         * either one may be null while the other is filled.
         */
        private String RESOURCEINVENTED_ID;
        /**
         * An unset STATE reads as null here, unlike the int in BullExpend, which reads as 0.
         */
        private String STATE;
        private String RESOURCEBULB_ID;

        public String getRESOURCEBULB_ID() {
            return RESOURCEBULB_ID;
        }

        public void setRESOURCEBULB_ID(String RESOURCEBULB_ID) {
            this.RESOURCEBULB_ID = RESOURCEBULB_ID;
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

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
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
    }

    /**
     * Describes one camera linked to the record. Compared with BaseBean it drops REGISTER_TIME,
     * PRODUCTION_TIME, REJECTION_TIME and MODELTYPE, and it adds RESOURCECAMERA_ID, HARBOR and
     * CLOUD.
     */
    public static class CameraBean {

        private String CONNECTOR_SERVER_ID;
        private String UNIT;
        private String VENDER;
        private String PORT;
        /**
         * RESOURCE_ID and RESOURCECAMERA_ID are kept as separate fields, so a match on one says
         * nothing about the other.
         */
        private String RESOURCE_ID;
        private String IP;
        private String SOCKETPORT;
        private String USER_ID;
        private String LON;
        private String TYPE_TABLENAME;
        private String SERVICENAME;
        private String NAME;
        private String SERVICEPASSWORD;
        private String STATUS;
        private String RESOURCECAMERA_ID;
        private String ADDRESS;
        /**
         * HARBOR is a string field that sits beside PORT, and nothing in this class relates the
         * two values.
         */
        private String HARBOR;
        private String ICON;
        private String TYPE_NAME;
        private String TYPE;
        /**
         * The only primitive in the bean, so it reads 0 whenever it was never set and cannot be
         * told apart from an explicit 0.
         */
        private int CLOUD;
        private String LAT;
        private String SOCKETIP;

        public String getCONNECTOR_SERVER_ID() {
            return CONNECTOR_SERVER_ID;
        }

        public void setCONNECTOR_SERVER_ID(String CONNECTOR_SERVER_ID) {
            this.CONNECTOR_SERVER_ID = CONNECTOR_SERVER_ID;
        }

        /**
         * UNIT, VENDER and the other fields shared with BaseBean are set on each camera's own
         * bean, so a camera does not inherit the base device's values.
         */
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

        public String getPORT() {
            return PORT;
        }

        public void setPORT(String PORT) {
            this.PORT = PORT;
        }

        public String getRESOURCE_ID() {
            return RESOURCE_ID;
        }

        public void setRESOURCE_ID(String RESOURCE_ID) {
            this.RESOURCE_ID = RESOURCE_ID;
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

        public String getSOCKETPORT() {
            return SOCKETPORT;
        }

        public void setSOCKETPORT(String SOCKETPORT) {
            this.SOCKETPORT = SOCKETPORT;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public String getTYPE_TABLENAME() {
            return TYPE_TABLENAME;
        }

        public void setTYPE_TABLENAME(String TYPE_TABLENAME) {
            this.TYPE_TABLENAME = TYPE_TABLENAME;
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

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getHARBOR() {
            return HARBOR;
        }

        public void setHARBOR(String HARBOR) {
            this.HARBOR = HARBOR;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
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

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        /**
         * SOCKETIP pairs with SOCKETPORT as it does in BaseBean, and both stay null on a camera
         * entry until they are set.
         */
        public String getSOCKETIP() {
            return SOCKETIP;
        }

        public void setSOCKETIP(String SOCKETIP) {
            this.SOCKETIP = SOCKETIP;
        }
    }
}
