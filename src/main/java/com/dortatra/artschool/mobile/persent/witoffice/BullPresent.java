/*
 * Makes two requests to the CPS service for BulbActivity; each takes a string map of query values
 * and is bound to the screen's lifecycle. The info reply is typed with Bull data and goes to
 * showData, while the binding reply is a raw AppBaseResult that goes to showBandingData. Both
 * share showError for failures, and neither callback checks the result, so the screen judges
 * success itself.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.Bull;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.BulbActivity;

import java.util.HashMap;

/**
 * 电灯详情：灯的信息和它的摄像头；把当前摄像头绑定到灯。
 */
public class BullPresent extends XPresent<BulbActivity> {

    /**
     * 获取电灯信息
     */
    public void getBullInfo(HashMap<String, String> map) {
        CPSApi.getCpsService().getBullInfo(map)
                .compose(XApi.<AppBaseResult<Bull>>getApiTransformer())
                .compose(XApi.<AppBaseResult<Bull>>getScheduler())
                .compose(getV().<AppBaseResult<Bull>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<Bull>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<Bull> result) {
                        // The whole AppBaseResult is passed on, so the screen unwraps the Bull
                        // itself.
                        getV().showData(result);
                    }
                });
    }

    /**
     * 绑定摄像头
     */
    public void bandingResourceInfo(HashMap<String, String> map) {
        // The raw AppBaseResult leaves the data untyped, and showBandingData receives the reply as
        // is.
        CPSApi.getCpsService().bandingResourceInfo(map)
                .compose(XApi.<AppBaseResult>getApiTransformer())
                .compose(XApi.<AppBaseResult>getScheduler())
                .compose(getV().<AppBaseResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult result) {
                        getV().showBandingData(result);
                    }
                });
    }
}
