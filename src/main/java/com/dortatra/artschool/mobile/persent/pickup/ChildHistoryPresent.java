/*
 * Presenter bound to ChildHistoryActivity that sends one of two list queries to the school service
 * and passes each reply or error straight back to that activity. Both methods build the same
 * chain: the service call, then the API transformer, then the scheduler, then the activity's
 * lifecycle binding, and then a subscriber. Both report through the same showSuccess and showError
 * callbacks. The presenter keeps no fields, so each call starts its own request.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;

import java.util.HashMap;


public class ChildHistoryPresent extends XPresent<ChildHistoryActivity> {
    public void queryChildList(HashMap<String, Object> params) {
        // params goes to the service untouched, and this method never reads or checks it, so the
        // caller must set the keys the endpoint needs. getV() is dereferenced while the chain is
        // built, so the activity must already be attached when this is called.
        SchoolApi.getSchoolService()
                .queryChildList(params)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures reach the activity as NetError through the same showError that
                        // queryEveryBodylistSituation uses.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> receptionInOfOutEntityAppSchoolResult) {
                        getV().showSuccess(receptionInOfOutEntityAppSchoolResult);
                    }
                });
    }
    public void queryEveryBodylistSituation(HashMap<String, Object> params) {
        // The reply type and both callbacks match queryChildList, so the activity gets no sign of
        // which request a result came from. If both run at once, their results may arrive in
        // either order.
        SchoolApi.getSchoolService()
                .queryEveryBodylistSituation(params)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> receptionInOfOutEntityAppSchoolResult) {
                        getV().showSuccess(receptionInOfOutEntityAppSchoolResult);
                    }
                });
    }
}
