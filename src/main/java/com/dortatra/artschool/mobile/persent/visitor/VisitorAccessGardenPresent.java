/*
 * Serves VerifyAppointmentActivity at the gate. queryAccessible fetches the current state of a
 * pickup and passes the whole reply to showSuccess without checking it. visitoAccessEnter and
 * visitoAccessLeave each build their own service call and share record to send it. Unlike the
 * other requests, record holds the view in a local variable and checks isFinishing instead of
 * binding to the lifecycle.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.visitor.lead.VerifyAppointmentActivity;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The gate check: a pickup's current state, and recording an entry or an exit.
 */
public class VisitorAccessGardenPresent extends XPresent<VerifyAppointmentActivity> {

    public void queryAccessible(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().queryAccessible(params)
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
                        // No code check is done here; the screen decides from the full reply what
                        // to show.
                        getV().showSuccess(result);
                    }
                });
    }

    /**
     * Entry and exit differ only in the service call they make; the reply handling is shared in
     * record.
     */
    public void visitoAccessEnter(HashMap<String, Object> params) {
        record(SchoolApi.getSchoolService().visitoAccessEnter(params));
    }

    public void visitoAccessLeave(HashMap<String, Object> params) {
        record(SchoolApi.getSchoolService().visitoAccessLeave(params));
    }

    /**
     * The screen closes as soon as it sends an entry or exit, so this request is not tied to its
     * lifecycle (that would cancel it on close), and the reply reaches the screen only while it is
     * still open.
     */
    private void record(Flowable<AppBaseListResult> call) {
        // The view is read once, when the request starts, so the callbacks use this screen
        // instance rather than calling getV() later.
        final VerifyAppointmentActivity view = getV();
        call.compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure that arrives after the screen has started finishing is dropped
                        // without notice.
                        if (!view.isFinishing()) {
                            view.showError(error);
                        }
                    }

                    @Override
                    public void onNext(AppBaseListResult result) {
                        // This is checked before the code, so neither success nor error reaches a
                        // closing screen.
                        if (view.isFinishing()) {
                            return;
                        }
                        // Only code 200 counts as recorded; showSuccess receives no data from the
                        // reply.
                        if (result.getCode() == 200) {
                            view.showSuccess();
                        } else {
                            view.showError(new NetError(result.getErrorMsg(), NetError.BusinessError));
                        }
                    }
                });
    }
}
