/*
 * Holds the string fields of one message. JRelolver.inflateEntity fills each field from the JSON
 * key that has the same name.
 */
package com.dortatra.artschool.mobile.common.utils.office;

public class CpsMessage {
    public String session_id;
    public String action_type;
    public String action_subject;
    public String action_param;
    public String client_type;
    public String publish_subject;
    public String auth_code;
    public String resource;
    public String resource_id;
    public String action_number;
}
