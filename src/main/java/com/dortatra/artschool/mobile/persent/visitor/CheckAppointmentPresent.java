/*
 * Loads a page of the user's appointments for CheckAppointmentActivity and deletes single
 * appointments. The two calls use different reply types with different success rules: the list
 * needs numeric code 200 and data that decrypts, and the delete needs string code "0". Both are
 * bound to the screen's lifecycle and send every failure to the same showError, so that callback
 * alone does not tell a failed delete from a failed list.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.visitor.user.CheckAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's own appointments (an encrypted page) and the deletion of one of them.
 */
public class CheckAppointmentPresent extends XPresent<CheckAppointmentActivity> {

    /**
     * Requests one page of appointments; paging and filter keys are whatever the caller puts in
     * params.
     */
    public void visitoList(Map<String, Object> params) {
        SchoolApi.getSchoolService().visitoList(params)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult result) {
                        // Success needs both code 200 and non-null decrypted text. Otherwise
                        // control falls through to the error line below, which shows the reply's
                        // error message even when the code was 200 and only decryption returned
                        // null.
                        if (result.getCode() == 200) {
                            String json = result.decryptData();
                            if (json != null) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // PageUtils<HashMap<String, Object>> at runtime, so Gson fills
                                // each row as a map of field name to value instead of losing the
                                // element type.
                                PageUtils<HashMap<String, Object>> page = new Gson().fromJson(json,
                                        new TypeToken<PageUtils<HashMap<String, Object>>>() {
                                        }.getType());
                                getV().showData(page);
                                return;
                            }
                        }
                        getV().showError(new NetError(result.getErrorMsg(), NetError.BusinessError));
                    }
                });
    }

    /**
     * Deletes one appointment by its sVisitorId through the visit-delete call.
     */
    public void delqueryappointments(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().deletevisit(params)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        if ("0".equals(result.getCode())) {
                            // The data string of a successful delete goes to SuccessDate; the list
                            // is not reloaded here.
                            getV().SuccessDate(result.getData());
                        } else {
                            getV().showError(new NetError(result.getMsg(), NetError.BusinessError));
                        }
                    }
                });
    }
}
