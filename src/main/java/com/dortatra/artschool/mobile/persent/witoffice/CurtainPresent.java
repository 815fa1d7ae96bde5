/*
 * Follows BullPresent's pattern for ResourceCurtainActivity. One request loads curtain info into a
 * typed AppBaseResult<Curtain> for showData, and the other binds a camera and passes a raw
 * AppBaseResult to showBandingData. Both go to the CPS service with a string map, are bound to the
 * screen's lifecycle and send failures to showError. No reply code is checked here.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.Curtain;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.ResourceCurtainActivity;

import java.util.HashMap;

/**
 * 窗帘详情：窗帘的信息和它的摄像头；把当前摄像头绑定到窗帘。
 */
public class CurtainPresent extends XPresent<ResourceCurtainActivity> {

    /**
     * 获取窗帘信息
     */
    public void getCurtainInfo(HashMap<String, String> map) {
        // Which curtain is loaded depends only on the keys in map.
        CPSApi.getCpsService().getCurtainInfo(map)
                .compose(XApi.<AppBaseResult<Curtain>>getApiTransformer())
                .compose(XApi.<AppBaseResult<Curtain>>getScheduler())
                .compose(getV().<AppBaseResult<Curtain>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<Curtain>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<Curtain> result) {
                        // Unwrapping the Curtain and judging the reply are left to the screen.
                        getV().showData(result);
                    }
                });
    }

    /**
     * 绑定摄像头
     */
    public void bandingResourceInfo(HashMap<String, String> map) {
        // This is the same binding call that BullPresent makes; only the contents of map
        // distinguish a curtain binding from a light binding.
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
