/*
 * Presenter for UserAffirmReceiveChildActivity that makes three independent requests to the school
 * service, none of which needs another to run first. The child list query reports to showData or
 * showError, the confirmation sends an entity and reports to its own success and error methods,
 * and the password lookup reports to querySuccess or queryError. Every chain applies the API
 * transformer, the scheduler and the view's lifecycle binding in that order before subscribing, so
 * each outcome reaches the view through its own pair of methods.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.user.UserAffirmReceiveChildActivity;

import java.util.HashMap;
import java.util.List;

public class UserReceiveChildPresent extends XPresent<UserAffirmReceiveChildActivity> {

    /**
     * Same request and the same showData and showError callbacks as the teacher presenter's list
     * query; the params map is passed through unchecked.
     */
    public void queryChildInList(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().queryChildInList(params)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> reception) {
                        getV().showData(reception);
                    }
                });
    }

    /**
     * Sends the whole entity as the request body instead of a params map, and the returned
     * AppSchoolResult goes to showAffirmChildInSuccess.
     */
    public void affirmReceiveChild(ReceptionInOfOutEntity data) {
        SchoolApi.getSchoolService().affirmChildIn(data)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures of the confirmation have their own error method, so they do not
                        // reach showError, which the list query uses.
                        getV().showAffirmChildInError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> reception) {
                        getV().showAffirmChildInSuccess(reception);
                    }
                });
    }

    /**
     * Like the other requests here, it is bound to the lifecycle, so querySuccess or queryError
     * is not invoked after the activity's lifecycle ends.
     */
    public void queryReceivePassword(ReceptionPasswordEntity data) {
        // The same entity type is both the request and the payload of the result.
        SchoolApi.getSchoolService().queryReceivePassword(data)
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionPasswordEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionPasswordEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().queryError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionPasswordEntity> result) {
                        getV().querySuccess(result);
                    }
                });
    }

}
