/*
 * Sends a user entity to the service's retrievePassword request and reports the raw result, or the
 * network failure, to the password screen. The chain is bound to the view lifecycle.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.user.AlterPasswordActivity;

public class AlterPasswordPresent extends XPresent<AlterPasswordActivity> {

    public void alterPassword(UserEntity entity) {

        // This uses the same service call as RegisterPresent.retrievePassword, but here every
        // response goes straight to showSuccess and its code is not inspected.
        SchoolApi.getSchoolService()
                .retrievePassword(entity)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> stringAppSchoolResult) {
                        getV().showSuccess(stringAppSchoolResult);

                    }
                });

    }

}
