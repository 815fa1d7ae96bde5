/*
 * Logs in from the login screen. The mobile and password go to the service's login request, and
 * the UserEntity result or the failure is passed to the view. The chain is bound to the view
 * lifecycle, so results stop reaching the screen once its lifecycle ends.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;

public class UserPresent extends XPresent<LoginActivity> {


    /**
     * No code check happens here; every response, successful or not at the server, reaches
     * showSuccess.
     */
    public void login(String mobile, String password) {
        SchoolApi.getSchoolService()
                .login(mobile,password)
                .compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<UserEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<UserEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<UserEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<UserEntity> userEntityAppSchoolResult) {
                        getV().showSuccess(userEntityAppSchoolResult);

                    }
                });
    }
}
