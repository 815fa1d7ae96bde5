/*
 * Holds a reply as public string fields plus data, an untyped Object that callers must check
 * before casting.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class CpsResult {
    public String state;
    public String status;
    public String message;
    public Object data;
    public String ammeter;
    public String value;
    public String total_energy;
    public String pm25_value;
    public String bulb_state;
}
