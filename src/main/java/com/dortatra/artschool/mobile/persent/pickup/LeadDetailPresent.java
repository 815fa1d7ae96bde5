/*
 * Presenter for ILeadDetailChildView that asks the school service for a class list and passes the
 * view either the reply, typed as a wrapped list of LeadDetailEntity, or a NetError. Each call
 * makes one request, and the presenter keeps nothing between calls.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.ILeadDetailChildView;

import java.util.HashMap;
import java.util.List;



public class LeadDetailPresent extends XPresent<ILeadDetailChildView> {
    public void queryAllClassList(HashMap<String,Object> params)
    {
        // This request is bound to the view's lifecycle. The wrapped list reaches the view as is,
        // so the view handles unwrapping and empty lists.
        SchoolApi.getSchoolService()
                .queryAllClassList(params)
                .compose(XApi.<AppSchoolResult<List<LeadDetailEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeadDetailEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeadDetailEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeadDetailEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // No retry happens here; the view decides what a failure shows.
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(AppSchoolResult<List<LeadDetailEntity>> listAppSchoolResult) {
                        getV().showSuccess(listAppSchoolResult);
                    }
                });
    }
}
