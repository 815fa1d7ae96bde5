/*
 * Loads case details for the other-diseases activity. It sends one lifecycle-bound request with
 * the caller's map and hands the activity the full result wrapper, whose data is a list of
 * OtherdieaseEntity. Failures reach the user only as a short toast.
 */
package com.dortatra.artschool.mobile.persent.leave;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.OtherdieaseEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.OtherDiseasesActivity;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class OtherDiseasesPresent extends XPresent<OtherDiseasesActivity> {

    //初始化界面数据
    public void getcasedetailtinfo(HashMap<String, Object> map) {
        // The transformer, then the scheduler, then the lifecycle binding run before subscribing,
        // in the same order as the other leave presenters.
        SchoolApi.getSchoolService().getcasedetailtinfo(map)
                .compose(XApi.<AppSchoolResult<List<OtherdieaseEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<OtherdieaseEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<OtherdieaseEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<OtherdieaseEntity>>>() {
                    // On failure a short message is shown; the screen keeps its current state.
                    @Override
                    protected void onFail(NetError error) {
                        // The activity is the Toast context, which Toast.makeText requires to be a
                        // Context; error.getMessage() supplies the text.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<OtherdieaseEntity>> info) {
                        // The full AppSchoolResult is passed rather than its list, so the activity
                        // reads the code and the OtherdieaseEntity list itself.
                        getV().showData(info);
                    }
                });
    }
}
