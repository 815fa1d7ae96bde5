/*
 * Fetches the full login information for the security card screen and passes the single-entity
 * result to LeadFeederSecurityCardActivity. The request runs through the API transformer, the
 * scheduler and the activity's lifecycle binding. On failure only the error message is logged, and
 * the view gets no callback.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.LeadFeedSecurityCardEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederSecurityCardActivity;

import java.util.HashMap;

public class LeadFeedSecurityCardPresent extends XPresent<LeadFeederSecurityCardActivity> {

    public void queryUserlogininfobyidAll(HashMap<String, Object> map) {
        // The caller's map is the whole request. The result is one LeadFeedSecurityCardEntity
        // rather than a list.
        SchoolApi.getSchoolService().queryUserlogininfobyidAll(map)
                .compose(XApi.<AppSchoolResult<LeadFeedSecurityCardEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<LeadFeedSecurityCardEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<LeadFeedSecurityCardEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<LeadFeedSecurityCardEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e("qqq", error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<LeadFeedSecurityCardEntity> data) {
                        // The payload is logged first; the view then gets the whole result
                        // wrapper.
                        Log.e("xxx", String.valueOf(data.getData()));
                        getV().showSuccess(data);
                    }
                });
    }
}
