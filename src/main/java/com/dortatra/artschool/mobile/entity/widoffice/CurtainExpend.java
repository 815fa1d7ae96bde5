/*
 * Holds six device fields as a mutable bean with a getter and setter for each and no validation.
 * Its layout matches Curtain.ExtendBean, but RESOURCEBULB_ID takes the place of
 * RESOURCECURTAIN_ID, so a value cannot move between the two by field name alone.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class CurtainExpend {
    private String PORT;
    private String RESOURCEBULB_ID;
    private String DEVICEADDRESS;
    private String RESOURCEINVENTED_ID;
    private String IP;
    /**
     * STATE is the only primitive field, so an unset instance reports 0 for it while the five
     * strings report null.
     */
    private int STATE;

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

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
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
