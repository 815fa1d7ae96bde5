/*
 * Submits a leave approval and edits a parent status for the leave activity. Each call posts the
 * caller's map through the school service under the shared transformer and scheduler; only
 * addApproval is bound to the activity's lifecycle. Results go straight to the activity:
 * submission data to SuccessDate, submission failures to showError, and the edited record list to
 * showData.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.LeaveActivity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordBean;

import java.util.HashMap;
import java.util.List;

public class LeaveActivityPresent extends XPresent<LeaveActivity> {

    public void addApproval(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().addApproval(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only this method reports failures to the screen, passing the error's
                        // message text to showError.
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        // String.valueOf prints "null" rather than throwing when data is absent,
                        // so the log line cannot break the callback.
                        Log.e("bbb1",String.valueOf(result.getData()));
                        getV().SuccessDate(result.getData());
                    }
                });
    }

    public void editparentstatus(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().editparentstatus(map)
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeaveRecordBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // editparentstatus failures are only logged under "bbb"; the activity gets
                        // no callback.
                        Log.e("bbb", error.toString());
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeaveRecordBean>> result) {
                        // The record list from getData goes to showData as is, with no code check.
                        getV().showData(result.getData());
                    }
                });
    }
}
