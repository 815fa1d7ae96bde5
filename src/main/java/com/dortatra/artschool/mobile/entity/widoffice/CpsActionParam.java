/*
 * Carries one action request as public fields read and written directly; action_param nests a
 * CpsMessageModel, and every other field is a string that starts null.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;

public class CpsActionParam {
    public String action_type;
    public String action_number;
    public String action_subject;
    public String auth_code;
    public String session_id;
    public String resource_id;
    public CpsMessageModel action_param;
    public String client_type;
    public String resource;
    public String publish_subject;
}
