/*
 * Edits a parent status for the remarks activity. It calls the same editparentstatus endpoint as
 * the leave activity presenter, but binds the request to this activity's lifecycle. The returned
 * record list goes to showData.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordBean;
import com.dortatra.artschool.mobile.ui.leave.LeaveRemarksActivity;

import java.util.HashMap;
import java.util.List;

public class LeaveRemarksPresent extends XPresent<LeaveRemarksActivity> {

    public void editparentstatus(HashMap<String, Object> map) {
        // The map is sent as is, so the caller must fill in every parameter the endpoint expects.
        SchoolApi.getSchoolService().editparentstatus(map)
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeaveRecordBean>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeaveRecordBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeaveRecordBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures are logged and shown to the user.
                        Log.e("bbb", error.toString());
                        // getV() serves as the Toast context; Toast.makeText only accepts a
                        // Context, so LeaveRemarksActivity is one.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeaveRecordBean>> result) {
                        // The updated list is handed over without checking the code or for empty
                        // data.
                        getV().showData(result.getData());
                    }
                });
    }
}
