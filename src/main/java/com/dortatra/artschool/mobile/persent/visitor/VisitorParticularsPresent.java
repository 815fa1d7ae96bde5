/*
 * Backs ManageAppointmentActivity with two lookups that return different reply types. visitoInfo
 * returns an AppBaseListResult passed to showData, and queryReceptionInofOutTemp returns an
 * AppSchoolResult passed to showSuccess. Neither callback reads the reply's code, data or message,
 * so only transport and transformer failures become showError here. Both requests end with the
 * screen's lifecycle.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.visitor.lead.ManageAppointmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up what a scanned code names: a visitor appointment (type "1") or a child's entrusted
 * pickup (types "2" and "3"). The screen checks the replies' codes itself.
 */
public class VisitorParticularsPresent extends XPresent<ManageAppointmentActivity> {

    /**
     * params is taken as a Map here, unlike the HashMap the pickup lookup takes.
     */
    public void visitoInfo(Map<String, Object> params) {
        SchoolApi.getSchoolService().visitoInfo(params)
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
                        // The reply reaches the screen without decryptData being called, so
                        // decrypting it, if needed, is left to the screen.
                        getV().showData(result);
                    }
                });
    }

    public void queryReceptionInofOutTemp(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().queryReceptionInofOutTemp(params)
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
                        // Any reply delivered here arrives at showSuccess, whatever its code.
                        getV().showSuccess(result);
                    }
                });
    }
}
