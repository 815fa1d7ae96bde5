/*
 * Declares one Retrofit GET to mobile/AppSetting that sends the app ID and OS as query parameters.
 */
package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.base.ApiResultList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiUrl {
    @GET("mobile/AppSetting")
    Flowable<ApiResultList> getUrl(@Query("AppID") String appClientID, @Query("OS") String os);
}
