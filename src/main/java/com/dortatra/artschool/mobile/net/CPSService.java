/*
 * Declares Retrofit POST endpoints for bulbs, sensors, curtains, cameras, the user resource tree,
 * resource binding and coverage lists. Every method sends a form-encoded body, either one named
 * field or a caller-built map of string pairs, and returns a Flowable of AppBaseResult. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.ResourceType;
import com.dortatra.artschool.mobile.entity.widoffice.Bull;
import com.dortatra.artschool.mobile.entity.widoffice.BullExpend;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.entity.widoffice.Curtain;
import com.dortatra.artschool.mobile.entity.widoffice.CurtainExpend;
import com.dortatra.artschool.mobile.entity.widoffice.GardenCamera;
import com.dortatra.artschool.mobile.entity.widoffice.SensorResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CPSService {
    /**
     * Each map entry becomes one form field; a null map, key or value makes Retrofit throw when
     * the request is built.
     */
    @FormUrlEncoded
    @POST("apiResourceInterface/getBulbData")
    Flowable<AppBaseResult<Bull>> getBullInfo(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("apiWitofficeInterface/getParkMapBullResourceInfo")
    Flowable<AppBaseResult<List<BullExpend>>> getParkMapResourceBullInfo(@FieldMap HashMap<String,String> params);

    //温湿度传感器
    @FormUrlEncoded
    @POST("apiResourceInterface/getSenserData")
    Flowable<AppBaseResult<List<SensorResult>>> getSensorData(@Field("resid") String resid);

    //窗帘
    @FormUrlEncoded
    @POST("apiResourceInterface/getCurtainData")
    Flowable<AppBaseResult<Curtain>> getCurtainInfo(@FieldMap HashMap<String,String> params);

    /**
     * 窗帘详情-设置
     */
    @FormUrlEncoded
    @POST("apiWitofficeInterface/getParkMapResourceCurtainInfo")
    Flowable<AppBaseResult<List<CurtainExpend>>> getParkMapResourceCurtainInfo(@FieldMap HashMap<String,String> params);

    //摄像机
    @FormUrlEncoded
    @POST("appuser/getVideoInfo")
    Flowable<AppBaseResult<GardenCamera>> getVideoInfo(@Field("RESOURCECAMERA_ID") String cameraId);


    /**
     * Sends the given ID under the form key RESOURCECAMERA_ID, the same key getVideoInfo uses, and
     * expects a list of ResourceType back.
     */
    @FormUrlEncoded
    @POST("apiResourceInterface/usertreeList")
    Flowable<AppBaseResult<List<ResourceType>>> getUserTreeList(@Field("RESOURCECAMERA_ID") String cameraId);


    /**
     * Uses the raw AppBaseResult type, so the converter gets no payload type and callers receive
     * an untyped result.
     */
    @FormUrlEncoded
    @POST("apiResourceInterface/bandingResourceInfo")
    Flowable<AppBaseResult> bandingResourceInfo(@FieldMap HashMap<String,String> params);


    /**
     * 覆盖列表
     */
    @FormUrlEncoded
    @POST("apiWitofficeInterface/getCoverageList")
    Flowable<AppBaseResult<List<Coverage>>> getCoverageList(@FieldMap HashMap<String,String> params);
}
