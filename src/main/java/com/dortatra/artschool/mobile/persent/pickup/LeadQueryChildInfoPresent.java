/*
 * Presenter for LeadQueryChildInfoActivity that requests a list of ReceptionInOfOutEntity through
 * queryChildInList. The wrapped list goes to the activity's showData rather than a showSuccess
 * callback, and any NetError goes to showError.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryChildInfoActivity;

import java.util.HashMap;
import java.util.List;



public class LeadQueryChildInfoPresent extends XPresent<LeadQueryChildInfoActivity> {


public void queryChildInList(HashMap<String,Object> params)
{
    // The chain orders the API transformer, then the scheduler, then the activity's lifecycle
    // binding. getV() is read while the chain is built, so the activity must be attached first.
    // params is forwarded unread, and empty lists reach showData unchanged.
    SchoolApi.getSchoolService()
            .queryChildInList(params)
            .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
            .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
            .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
            .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> listAppSchoolResult) {
                    getV().showData(listAppSchoolResult);
                }
            });
}

}
