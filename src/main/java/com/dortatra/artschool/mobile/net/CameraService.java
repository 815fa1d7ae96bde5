/*
 * Declares three POST calls under ZNZBGKCPS/: one sends a form field area_id, and two put a
 * caller-built map into the query string, leaving the body empty.
 */
package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.AppCameraListResult;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CameraService {
    @FormUrlEncoded
    @POST("ZNZBGKCPS/appuser/getAreaResourceByAreaId")
    Flowable<AppBaseResult> getAreaResourceByAreaId(@Field("area_id") String areaId);

    //获取摄像机信息
    @POST("ZNZBGKCPS/apiCameraInterface/getResourceCameraList.do")
    Flowable<AppCameraListResult> apiCameraInterface(@QueryMap HashMap<String, Object> params);
    /**
     * Maps its parameters to the query string the same way as apiCameraInterface and returns the
     * same result type; only the path differs.
     */
    @POST("ZNZBGKCPS/apiCameraInterface/getCameraInfoRtsp.do")
    Flowable<AppCameraListResult> getCameraInfoRtsp(@QueryMap HashMap<String, Object> params);
}
