/*
 * Fetches one camera's details by id for CameraInfoActivity. Failures go to showError, and the
 * typed GardenCamera reply goes to showData unchecked. The request is dropped when the screen's
 * lifecycle ends.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.GardenCamera;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.CameraInfoActivity;

/**
 * 摄像头详情。
 */
public class CameraInfoPresent extends XPresent<CameraInfoActivity> {

    /**
     * cameraId is not checked here before the call is made.
     */
    public void getVideoInfo(String cameraId) {
        CPSApi.getCpsService().getVideoInfo(cameraId)
                .compose(XApi.<AppBaseResult<GardenCamera>>getApiTransformer())
                .compose(XApi.<AppBaseResult<GardenCamera>>getScheduler())
                .compose(getV().<AppBaseResult<GardenCamera>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<GardenCamera>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<GardenCamera> result) {
                        // The screen receives the full reply and decides whether it holds a
                        // camera.
                        getV().showData(result);
                    }
                });
    }
}
