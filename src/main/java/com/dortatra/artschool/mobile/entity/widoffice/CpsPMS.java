/*
 * Groups one request as eighteen public fields with no accessors. message nests a CpsMessage, and
 * CpsPMSControl repeats the same field names in the same order, differing only in that field's
 * type.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;

public class CpsPMS {
    public String auth_code;
    public String ammeter;
    public CpsMessage message;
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
