/*
 * Serves InChildActivity with two independent calls. inChild posts the entity and passes the
 * result to showSuccess or the NetError to showError. querySchool fetches a SchoolEntity for
 * showSchool. Both go through the XApi transformer and scheduler and are bound to the activity
 * lifecycle, so their callbacks stop once it ends.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.SchoolEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.receive.in.InChildActivity;

import java.util.HashMap;

public class ReceiveInPresent extends XPresent<InChildActivity> {

    public void inChild(ChildInEntity entity) {
        // The result is passed on whole and its code is not examined here, so the activity decides
        // what counts as success.
        SchoolApi.getSchoolService().inChild(entity)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult result) {
                        getV().showSuccess(result);
                    }
                });
    }

    public void querySchool(HashMap<String,Object> formData) {
        SchoolApi.getSchoolService().querySchool(formData)
                .compose(XApi.<AppSchoolResult<SchoolEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<SchoolEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<SchoolEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<SchoolEntity>>() {

                    @Override
                    protected void onFail(NetError error) {
                        // showSchoolError takes no argument, so the NetError is not passed on and
                        // the view cannot tell one failure from another.
                        getV().showSchoolError();
                    }

                    @Override
                    public void onNext(AppSchoolResult<SchoolEntity> result) {
                        getV().showSchool(result);
                    }
                });
    }
}
