/*
 * Presenter for TeacherReceiveChildHistoryActivity that queries pickup records through the
 * queryChildReceiveByClassId and queryChildReceiveByClassIds endpoints, as TeacherAllPresent does.
 * Both replies arrive as HashMap<String,Object> payloads wrapped in AppSchoolResult. They pass
 * through the API transformer, the scheduler and the activity's lifecycle binding before reaching
 * the shared showSuccess and showError callbacks. Nothing is stored between calls.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildHistoryActivity;

import java.util.HashMap;



public class TeacherHistoryPresent extends XPresent<TeacherReceiveChildHistoryActivity> {
     public void queryChildReceiveByClassId(HashMap<String,Object> params)
     {
         // params is sent to the service unread. The activity must be attached when this runs,
         // since getV() supplies the lifecycle binding while the chain is built.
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
                         // The map payload is passed on unchanged, so the activity must know the
                         // keys to read from it.
                         getV().showSuccess(hashMapAppSchoolResult);

                     }
                 });
     }

    public void queryChildReceiveByClassIds(HashMap<String,Object> params)
    {
        // Only the endpoint differs from queryChildReceiveByClassId. The callbacks are shared, so
        // the activity cannot tell which of the two requests a result or error came from.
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
