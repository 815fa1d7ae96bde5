/*
 * Loads dated pickup records for ReceiveChildActivity. It uses the same request, XApi transformer,
 * scheduler and lifecycle binding as ReceiveListPresent, so both views get the same shapes: the
 * full AppSchoolResult on success and the NetError on failure.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.receive.ReceiveChildActivity;

import java.util.HashMap;
import java.util.List;

public class ReceivePresent extends XPresent<ReceiveChildActivity> {

    public void queryReceiveListByDate(HashMap<String,Object> formData) {
        // formData goes straight to the service; the caller chooses which date or filters it
        // holds.
        SchoolApi.getSchoolService().queryReceiveListByDate(formData)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> result) {
                        // The result goes on whole, with its code unchecked, so the activity
                        // handles empty or failed responses.
                        getV().showData(result);
                    }
                });
    }
}
