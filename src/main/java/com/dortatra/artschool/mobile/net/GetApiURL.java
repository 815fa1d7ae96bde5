/*
 * Lazily builds the ApiUrl client on the settings host and caches it in a static field, testing
 * that field again inside a lock on the class before creating it.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class GetApiURL {
    private static ApiUrl apiUrl;

    public static ApiUrl getUrl() {
        if (apiUrl == null) {
            synchronized (GetApiURL.class) {
                if (apiUrl == null) {
                    apiUrl = XApi
                            .getInstance()
                            .getRetrofit("http://app.settings.example:9100/", true)
                            .create(ApiUrl.class);
                }
            }
        }
        return apiUrl;
    }
}
