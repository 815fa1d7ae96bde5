/*
 * Lazily builds a CPSService from XApi's Retrofit for the ZNZBGKCPS base URL and caches it in a
 * static field. The field is tested again inside a lock on the class before the service is
 * created.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class CPSApi {
    private static CPSService cpsService;

    public static CPSService getCpsService() {
        if (cpsService == null) {
            synchronized (CPSApi.class) {
                if (cpsService == null) {
                    cpsService = XApi
                            .getInstance()
                            .getRetrofit("http://www.service.example:8081/ZNZBGKCPS/", true)
                            .create(CPSService.class);
                }
            }
        }
        return cpsService;
    }
}
