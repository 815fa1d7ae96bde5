/*
 * Holds a message model's fields. JRelolver.inflateEntity can fill all of them by key name,
 * storing every value as a String, including source_session_id.
 */
package com.dortatra.artschool.mobile.common.utils.office;

public class CpsMessageModel {
    public String source_model_id;
    public String source_resource_id;
    public String address;
    public String device_address;
    public String data;
    public String message_mode;
    public String open_or_close;
    public String move;
    public String relay_address;


    public String resourceInvented_id;
    public Object source_session_id;
    public String source_model_session_id;
}
