/*
 * Flat form of the ExtendBean nested in Bull, with the same six fields. STATE is an int here, so
 * it can be compared numerically and defaults to 0 instead of null, and converting from the nested
 * form means parsing its string state.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class BullExpend {

    private String DEVICEADDRESS;
    private String PORT;
    private String IP;
    private String RESOURCEINVENTED_ID;
    /**
     * Because STATE is primitive, an unset state and a state of 0 look the same. Integer.parseInt
     * on a null or non-numeric text state throws a NumberFormatException before setSTATE is ever
     * reached.
     */
    private int STATE;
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
