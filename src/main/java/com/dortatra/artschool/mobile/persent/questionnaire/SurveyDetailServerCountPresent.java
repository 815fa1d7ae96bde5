/*
 * Loads two sets of survey statistics for SumSurveyStatisticsActivity. Both calls go through the
 * XApi transformer and scheduler and are tied to the activity's lifecycle. Each sends its reply's
 * data map to a different view method, Successshow or initHorzion. The two results therefore reach
 * the view independently, in whichever order the replies arrive.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.SumSurveyStatisticsActivity;

import android.widget.Toast;

import java.util.HashMap;

public class SurveyDetailServerCountPresent extends XPresent<SumSurveyStatisticsActivity> {

    //求和

    public void selsurveychoeseandcount(HashMap<String, Object> params) {
        // Asks selsurveychoeseandcount for its figures and hands the data map as is to
        // Successshow.
        SchoolApi.getSchoolService().selsurveychoeseandcount(params)
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String,Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure is shown only as a short Toast with the activity as context;
                        // no view method is called for it.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String,Object>> objectAppSchoolResult) {
                          getV().Successshow(objectAppSchoolResult.getData());
                    }
                });
    }


    //个数

    public void selSurveySumCount(HashMap<String, Object> params) {
        // This call does not depend on the one above. Both can run at once with the same params,
        // and neither waits for the other.
        SchoolApi.getSchoolService().selSurveySumCount(params)
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String, Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String, Object>> hashMapAppSchoolResult) {
                        // The count map goes to initHorzion, a callback separate from the one
                        // Successshow receives.
                        getV().initHorzion(hashMapAppSchoolResult.getData());
                    }
                });
    }
}
