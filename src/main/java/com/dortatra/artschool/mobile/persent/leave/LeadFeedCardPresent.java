/*
 * Fetches card information for the pickup card screen and passes the list result to
 * LeadFeederCardActivity. The request runs through the API transformer and the scheduler, and it
 * is tied to the activity's lifecycle. Failures are written to the log only, so the activity gets
 * a callback on success alone.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.LeadFeedCardEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederCardActivity;

import java.util.HashMap;
import java.util.List;

public class LeadFeedCardPresent extends XPresent<LeadFeederCardActivity> {

    //获取卡信息
    public void queryUserinfobyuserid(HashMap<String, Object> map) {
        // The caller's map is sent unchanged, and the result is a list of card entities.
        SchoolApi.getSchoolService().queryUserinfobyuserid(map)
                .compose(XApi.<AppSchoolResult<List<LeadFeedCardEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeadFeedCardEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeadFeedCardEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeadFeedCardEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e("qqq", error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeadFeedCardEntity>> data) {
                        // The payload is logged first; the view then gets the whole result
                        // wrapper.
                        Log.e("xxx", String.valueOf(data.getData()));
                        getV().showSuccess(data);
                    }
                });
    }
}
