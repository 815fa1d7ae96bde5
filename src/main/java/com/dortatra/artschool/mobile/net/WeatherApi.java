/*
 * Lazily builds a single WeatherService from a shared XApi Retrofit instance and hands that same
 * service to every later caller.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.net.XApi;

import retrofit2.Retrofit;

public class WeatherApi {

    private static WeatherService service;

    public static WeatherService getService() {
        if (service == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a service.
            synchronized (WeatherApi.class) {
                if (service == null) {
                    Retrofit retrofit = XApi.getInstance()
                            .getRetrofit("http://wthrcdn.etouch.cn/", true);
                    service = retrofit.create(WeatherService.class);
                }
            }
        }
        return service;
    }
}
