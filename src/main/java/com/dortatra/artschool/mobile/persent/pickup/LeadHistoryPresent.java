/*
 * Presenter for ILeadHistoryChildView that calls the same queryEveryBodyList endpoint as
 * LeadAllPresent and hands the view either the wrapped EveryBodyEntity reply or a NetError. The
 * chain runs the API transformer, then the scheduler, then the view's lifecycle binding, and it
 * stores no state.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.EveryBodyEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.ILeadHistoryChildView;

import java.util.HashMap;



public class LeadHistoryPresent extends XPresent<ILeadHistoryChildView> {
    public void queryEveryBodyList(HashMap<String,Object> params)
    {
        // The bindToLifecycle step ties the request to the view's lifecycle,
        // so getV() is only called while the view is still attached.
        SchoolApi.getSchoolService()
                .queryEveryBodyList(params)
                .compose(XApi.<AppSchoolResult<EveryBodyEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<EveryBodyEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<EveryBodyEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<EveryBodyEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<EveryBodyEntity> entityAppSchoolResult) {
                        getV().showSuccess(entityAppSchoolResult);
                    }
                });
    }
}
