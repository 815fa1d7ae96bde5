/*
 * Loads the leave-approval records for the record activity. It sends one request with the caller's
 * map, bound to the activity's lifecycle. The record list goes to showData, and failures are only
 * logged.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordActivity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordBean;

import java.util.HashMap;
import java.util.List;

public class LeaveRecordPresent extends XPresent<LeaveRecordActivity> {

    public void initApprovalData(HashMap<String, Object> map) {
        // The reply is typed as a list of LeaveRecordBean, the same bean the edit-status calls
        // return.
        SchoolApi.getSchoolService().initApprovalData(map)
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeaveRecordBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeaveRecordBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed load is logged under "bbb" and the activity keeps its current
                        // records.
                        Log.e("bbb", error.toString());
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeaveRecordBean>> result) {
                        // No code check is made; whatever getData returns, empty or not, goes to
                        // showData unchanged.
                        getV().showData(result.getData());
                    }
                });
    }
}
