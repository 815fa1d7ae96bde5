/*
 * Lazily creates a CameraService on the host's root URL, testing the static field again under a
 * class lock. Because the base is the root, every CameraService path carries the ZNZBGKCPS/ prefix
 * itself.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class CameraApi {
    private static CameraService cameraService;
    public static CameraService getCameraService() {
        if (cameraService == null) {
            synchronized (CameraApi.class) {
                if (cameraService == null) {
                    cameraService = XApi
                            .getInstance()
                            .getRetrofit("http://www.service.example:8081/", true)
                            .create(CameraService.class);
                }
            }
        }
        return cameraService;
    }
}
