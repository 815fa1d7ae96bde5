package com.dortatra.artschool.mobile.base;

/**
 * Reply of mobile/AppSetting as net/ApiUrl types it; the same reply as SelectSchool.
 */
public class ApiResultList extends SelectSchool {
}
