/*
 * Saves and reads a reception password entity through two lifecycle-bound requests, each taking
 * and returning a ReceptionPasswordEntity. Saving reports through showSuccess and showError, while
 * reading reports through querySuccess and queryError. This lets the screen tell which request
 * answered.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.user.SetReceiveChildPasswordActivity;

public class SetReceiveChildPasswordPresent extends XPresent<SetReceiveChildPasswordActivity> {

    /**
     * The entity returned by the server, not the one passed in, is what reaches showSuccess.
     */
    public void setPassword(ReceptionPasswordEntity entity) {
        SchoolApi.getSchoolService()
                .setPassword(entity)
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionPasswordEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionPasswordEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionPasswordEntity> appSchoolResult) {
                        getV().showSuccess(appSchoolResult);
                    }
                });



    }

    /**
     * This sends the entity to queryReceivePassword. Its results and failures use the query
     * callbacks, separate from those of setPassword.
     */
    public void queryReceivePassword(ReceptionPasswordEntity entity) {
        SchoolApi.getSchoolService()
                .queryReceivePassword(entity)
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionPasswordEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionPasswordEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().queryError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionPasswordEntity> appSchoolResult) {
                        getV().querySuccess(appSchoolResult);
                    }
                });
    }
}
