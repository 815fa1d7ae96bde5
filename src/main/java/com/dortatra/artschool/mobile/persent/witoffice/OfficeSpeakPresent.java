/*
 * Loads the map layers, and the lights and curtains on a layer, for OfficeSpeakActivity from the
 * CPS service. The three requests are independent, and each is bound to the screen's lifecycle.
 * The layer list has its own error callback, showCoverageError, while the light and curtain lists
 * share showError, so the screen can tell a failed layer load apart. Replies are handed on whole,
 * without their codes being checked.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.BullExpend;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.entity.widoffice.CurtainExpend;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.OfficeSpeakActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 智慧助手：应用的图层，和图层上的全部灯组、窗帘。
 */
public class OfficeSpeakPresent extends XPresent<OfficeSpeakActivity> {

    /**
     * 获取图层（公务馆）列表
     */
    public void getCoverageList(HashMap<String, String> map) {
        // The Coverage list stays wrapped in its AppBaseResult and is passed on unopened.
        CPSApi.getCpsService().getCoverageList(map)
                .compose(XApi.<AppBaseResult<List<Coverage>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<Coverage>>>getScheduler())
                .compose(getV().<AppBaseResult<List<Coverage>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<Coverage>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Layer failures take their own path, so they never reach the shared
                        // showError.
                        getV().showCoverageError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<Coverage>> result) {
                        getV().showCoverageData(result);
                    }
                });
    }

    /**
     * 获取图层上的全部灯组
     */
    public void getAllBullInfo(HashMap<String, String> map) {
        // Each element is a BullExpend; which layer is loaded depends on map.
        CPSApi.getCpsService().getParkMapResourceBullInfo(map)
                .compose(XApi.<AppBaseResult<List<BullExpend>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<BullExpend>>>getScheduler())
                .compose(getV().<AppBaseResult<List<BullExpend>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<BullExpend>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure here is shown through the shared showError, not the layer
                        // error path.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<BullExpend>> result) {
                        getV().showAllBullInfo(result);
                    }
                });
    }

    /**
     * 获取图层上的全部窗帘
     */
    public void getAllCurtainInfo(HashMap<String, String> map) {
        // This is built like the light request, with CurtainExpend rows and showAllCurtainInfo as
        // the target. If both are called, their replies can arrive in either order.
        CPSApi.getCpsService().getParkMapResourceCurtainInfo(map)
                .compose(XApi.<AppBaseResult<List<CurtainExpend>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<CurtainExpend>>>getScheduler())
                .compose(getV().<AppBaseResult<List<CurtainExpend>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<CurtainExpend>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<CurtainExpend>> result) {
                        getV().showAllCurtainInfo(result);
                    }
                });
    }
}
