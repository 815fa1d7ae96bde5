/*
 * Presenter for LeadQueryAllClassActivity that calls the school service's queryAllClassLists
 * endpoint and hands the activity either a wrapped list of DetailedInquiryEntity or a NetError.
 * The request passes through the API transformer and the scheduler and is then bound to the
 * activity's lifecycle.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryAllClassActivity;

import java.util.HashMap;
import java.util.List;



public class LeadQueryAllClassPresent extends XPresent<LeadQueryAllClassActivity> {
    public void queryAllClassLists(HashMap<String,Object> params)
    {
        // params is sent as given, with no check here. bindToLifecycle is taken from getV() while
        // the chain is built, so the activity must be attached when this runs. Success and failure
        // go to showSuccess and showError.
        SchoolApi.getSchoolService()
                .queryAllClassLists(params)
                .compose(XApi.<AppSchoolResult<List<DetailedInquiryEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<DetailedInquiryEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<DetailedInquiryEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<DetailedInquiryEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(AppSchoolResult<List<DetailedInquiryEntity>> listAppSchoolResult) {
                        getV().showSuccess(listAppSchoolResult);
                    }
                });
    }
}
