/*
 * Sends the values of a new visitor appointment to the school service and reports the outcome to
 * AddAppointmentActivity. The request passes through the library's API and thread transformers and
 * is bound to the screen's lifecycle, so it stops when the screen ends. A network or transformer
 * failure goes to showError, and a delivered reply is split by its code in onNext.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.visitor.user.AddAppointmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a new visitor appointment; the saved record goes to showSuccess, which opens its QR code.
 */
public class AddAppointmentPresent extends XPresent<AddAppointmentActivity> {

    /**
     * params goes to the save call as given; nothing here checks or adds keys.
     */
    public void visitoSave(Map<String, Object> params) {
        SchoolApi.getSchoolService().visitoSave(params)
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String, Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String, Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String, Object>> result) {
                        // Only code "0" is a saved record; any other code is a refusal with its
                        // message.
                        if ("0".equals(result.getCode())) {
                            getV().showSuccess(result.getData());
                        } else {
                            // A refusal is wrapped as a NoDataError, so the screen handles it
                            // through the same showError path as a network failure.
                            getV().showError(new NetError(result.getMsg(), NetError.NoDataError));
                        }
                    }
                });
    }
}
