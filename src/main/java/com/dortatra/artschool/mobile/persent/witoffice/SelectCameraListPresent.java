/*
 * Asks the camera service for the resources of one area and hands the single reply, or the error,
 * to the SelectCameraListActivity that owns this presenter.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.net.CameraApi;
import com.dortatra.artschool.mobile.ui.office.SelectCameraListActivity;

/**
 * 区域内的摄像头列表。
 */
public class SelectCameraListPresent extends XPresent<SelectCameraListActivity> {

    /**
     * areaId is passed straight to the service. Each call starts its own request, so two calls can
     * lead to two showData or showError calls on the screen.
     */
    public void getAreaResource(String areaId) {
        // The transformer sends failed replies to onFail as a NetError. The scheduler moves the
        // delivery back to the main thread. bindToLifecycle drops the reply once the activity's
        // lifecycle ends, so getV() is not called on a finished screen.
        CameraApi.getCameraService().getAreaResourceByAreaId(areaId)
                .compose(XApi.<AppBaseResult>getApiTransformer())
                .compose(XApi.<AppBaseResult>getScheduler())
                .compose(getV().<AppBaseResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The screen decides how to present the failure; nothing is retried here.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult result) {
                        // The whole result goes to the screen unchanged, with its status and its
                        // data.
                        getV().showData(result);
                    }
                });
    }
}
