/*
 * Gathers two independent readings for PM25Activity: a forecast from the weather service for a
 * city name, and a list of sensor readings from the CPS service for a resource id. Each reading
 * has its own success and error callbacks, so the screen can handle the two separately. Both
 * requests stop when the screen's lifecycle ends.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.SensorResult;
import com.dortatra.artschool.mobile.entity.widoffice.WeatherResult;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.net.WeatherApi;
import com.dortatra.artschool.mobile.ui.office.PM25Activity;

import java.util.List;

/**
 * PM2.5 监测：城市天气预报和传感器当天的读数。
 */
public class Pm25Present extends XPresent<PM25Activity> {

    /**
     * 获取天气
     */
    public void getWeather(String city) {
        // The weather reply is a plain WeatherResult, not wrapped in AppBaseResult like the sensor
        // reply.
        WeatherApi.getService().getWeather(city)
                .compose(XApi.<WeatherResult>getApiTransformer())
                .compose(XApi.<WeatherResult>getScheduler())
                .compose(getV().<WeatherResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<WeatherResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showForecastError(error);
                    }

                    @Override
                    public void onNext(WeatherResult result) {
                        getV().showForecast(result);
                    }
                });
    }

    /**
     * 获取传感器数据
     */
    public void getSensorData(String resid) {
        // resid is sent as given, and the readings come back as a list of SensorResult inside an
        // AppBaseResult.
        CPSApi.getCpsService().getSensorData(resid)
                .compose(XApi.<AppBaseResult<List<SensorResult>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<SensorResult>>>getScheduler())
                .compose(getV().<AppBaseResult<List<SensorResult>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<SensorResult>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Sensor failures go to showSensorError rather than to a shared error
                        // callback.
                        getV().showSensorError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<SensorResult>> result) {
                        getV().showSensor(result);
                    }
                });
    }
}
