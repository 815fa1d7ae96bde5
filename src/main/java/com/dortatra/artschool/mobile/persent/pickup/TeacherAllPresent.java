/*
 * Presenter for TeacherReceiveChildAllActivity that queries pickup records by class through one of
 * two endpoints, queryChildReceiveByClassId and queryChildReceiveByClassIds. Both replies are
 * untyped HashMap<String,Object> payloads wrapped in AppSchoolResult. Both methods build the same
 * chain of API transformer, scheduler and lifecycle binding. Both report to the same showSuccess
 * and showError, and the presenter keeps no state between calls.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildAllActivity;

import java.util.HashMap;



public class TeacherAllPresent extends XPresent<TeacherReceiveChildAllActivity> {
     public void queryChildReceiveByClassId(HashMap<String,Object> params)
     {
         // params is forwarded unread. getV() must return the attached activity here, because its
         // lifecycle binding is taken while the chain is built.
         SchoolApi.getSchoolService()
                 .queryChildReceiveByClassId(params)
                 .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                 .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                 .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                 .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String,Object>>>() {
                     @Override
                     protected void onFail(NetError error) {
                        getV().showError(error);
                     }

                     @Override
                     public void onNext(AppSchoolResult<HashMap<String,Object>> hashMapAppSchoolResult) {
                         // The payload is a loose map, so the activity must know the keys each
                         // endpoint returns.
                         getV().showSuccess(hashMapAppSchoolResult);

                     }
                 });
     }

    public void queryChildReceiveByClassIds(HashMap<String,Object> params)
    {
        // This request differs from queryChildReceiveByClassId only in the endpoint it calls. It
        // shares the same callbacks, so the activity cannot tell from a result which request
        // produced it. If both run at once, their results may arrive in either order.
        SchoolApi.getSchoolService()
                .queryChildReceiveByClassIds(params)
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String,Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String,Object>> hashMapAppSchoolResult) {
                        getV().showSuccess(hashMapAppSchoolResult);

                    }
                });

    }

}
