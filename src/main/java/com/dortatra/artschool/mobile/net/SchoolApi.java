/*
 * Lazily builds one Retrofit-backed SchoolService for the school server's base URL, using
 * double-checked locking so that every caller receives the same instance.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class SchoolApi {
    private static SchoolService schoolService;

    public static SchoolService getSchoolService() {
        if(schoolService == null){
            synchronized (SchoolApi.class) {
                if(schoolService == null) {
                    schoolService = XApi.getInstance()
                            .getRetrofit("http://www.artschool.example:8081/artschool/", true)
                            .create(SchoolService.class);
                }
            }
        }
        return schoolService;
    }
}
