/*
 * Requests the list of ResourceType entries for a user id from the CPS service and shows it on
 * ResourceTypeActivity. Failures go to showError, and the request ends with the screen's
 * lifecycle.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.ResourceType;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.ResourceTypeActivity;

import java.util.List;

/**
 * 用户可见的资源分类。
 */
public class ResourceTypePresent extends XPresent<ResourceTypeActivity> {

    /**
     * userId is passed through unchecked.
     */
    public void getUserTreeList(String userId) {
        CPSApi.getCpsService().getUserTreeList(userId)
                .compose(XApi.<AppBaseResult<List<ResourceType>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<ResourceType>>>getScheduler())
                .compose(getV().<AppBaseResult<List<ResourceType>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<ResourceType>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<ResourceType>> result) {
                        // The whole reply goes to showData, which unwraps the List<ResourceType>
                        // and judges it.
                        getV().showData(result);
                    }
                });
    }
}
