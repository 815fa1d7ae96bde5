/*
 * Presenter for TeacherEntrustReceiveChildActivity that runs three independent requests: refusing
 * a ReceptionInOfOutEntity, fetching a UserEntity by user id, and submitting a
 * ReceptionPasswordEntity for an entrusted pickup. Each request uses the same chain of API
 * transformer, scheduler and activity lifecycle binding, and each has its own success callback.
 * The refusal and the photo lookup each have their own error callback, while the password request
 * reports failure through showAffirmChildInError. No state is kept, so the calls can be made in
 * any order.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherEntrustReceiveChildActivity;



public class TeacherAffirmEntrustReceiveChildPresent extends XPresent<TeacherEntrustReceiveChildActivity> {

    /**
     * This request is bound to the view's lifecycle, so refuseError is only called while the view
     * is still active.
     */
    public void refuseReceiveChild(ReceptionInOfOutEntity receptionInOfOutEntity)
    {
        // The entity is handed to the service as given, with no check here. The reply is typed as
        // the same ReceptionInOfOutEntity, wrapped in AppSchoolResult.
        SchoolApi.getSchoolService()
                .refuseReceiveChild(receptionInOfOutEntity)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Refusal failures go to their own callback, separate from the photo and
                        // password failures.
                        getV().refuseError(error);
                    }
                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> receptionInOfOutEntityAppSchoolResult) {
                        getV().refuseSuccess(receptionInOfOutEntityAppSchoolResult);
                    }
                });
    }

    public void queryChildUserPhoto(String userId)
    {
        // userId goes to the service as a plain string, with no null or empty check here. The
        // wrapped UserEntity reply goes to queryUserPhotoSuccess.
        SchoolApi.getSchoolService()
                .queryChildUserPhoto(userId)
                .compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<UserEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<UserEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<UserEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().queryUserPhotoError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<UserEntity> userEntityAppSchoolResult) {
                        getV().queryUserPhotoSuccess(userEntityAppSchoolResult);
                    }
                });
    }

    public void passwordEntrustReceiveChild(ReceptionPasswordEntity receptionPasswordEntity)
    {
        // The ReceptionPasswordEntity is forwarded unchanged, and the reply is typed as a wrapped
        // ReceptionPasswordEntity.
        SchoolApi.getSchoolService()
                .passwordEntrustReceiveChild(receptionPasswordEntity)
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionPasswordEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionPasswordEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the other two requests, a failed password submission reports
                        // through showAffirmChildInError, so that callback must also cover this
                        // case.
                        getV().showAffirmChildInError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionPasswordEntity> receptionPasswordEntityAppSchoolResult) {
                        getV().showPasswordReceiveSuccess(receptionPasswordEntityAppSchoolResult);
                    }
                });
    }
}
