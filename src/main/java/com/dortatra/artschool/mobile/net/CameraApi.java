package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class CameraApi {
    private static CameraService schoolService;
    public static CameraService getSchoolService() {
        if (schoolService == null) {
            synchronized (CameraApi.class) {
                if (schoolService == null) {
                    schoolService = XApi
                            .getInstance()
                            .getRetrofit("http://www.service.example:8081/", true)
                            .create(CameraService.class);
                }
            }
        }
        return schoolService;
    }
}
