/*
 * Mirrors CpsPMS field for field, but its message holds a CpsActionParam, so the payload nests a
 * second layer that carries auth_code, session_id and resource_id again.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

public class CpsPMSControl {
    public String auth_code;
    public String ammeter;
    public CpsActionParam message;
    public String pms_number;
    public String model_id;
    public String type;
    public String client_type;
    public String status;
    public String session_id;
    public String resource_id;
    public String port_id;
    public String call_param;
    public String invoke_calltime;
    public String invoke_param;
    public String invoke_callback;
    public String call_action;
    public String call_resid;
    public String invoke_resid;

}
