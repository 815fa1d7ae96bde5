/*
 * Declares one Retrofit GET to weather_mini; the argument is sent as query parameter city.
 */
package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.entity.widoffice.WeatherResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {
    @GET("weather_mini")
    Flowable<WeatherResult> getWeather(@Query("city") String citycode);
}
