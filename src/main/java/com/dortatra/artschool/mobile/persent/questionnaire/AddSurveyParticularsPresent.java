/*
 * Loads a survey's questions and saves survey details for AddSurveyDetailActivity through the
 * school service. Both calls follow the same chain: the service request, the XApi transformer and
 * scheduler, then binding to the activity lifecycle so the subscription ends with the screen.
 * Failures are shown as a short Toast built with the activity as context, not through a view error
 * method.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.AddSurveyDetailActivity;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class AddSurveyParticularsPresent extends XPresent<AddSurveyDetailActivity> {

    public void selectSurveyQuestionlist(HashMap<String, Object> params) {
        // Uses the same querysurveydatabyid endpoint as the add-survey presenter. Here the result
        // object itself, cast to List, is handed to Successshow rather than its data field.
        SchoolApi.getSchoolService().querysurveydatabyid(params)
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String,Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The activity itself serves as the Toast context, so no separate error
                        // callback on the view is involved.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String,Object>> appSchoolResult) {
                        getV().Successshow((List) appSchoolResult);
                    }
                });


    }

    public void insertsurveydetail(HashMap<String, Object> stringObjectHashMap) {
        // Posts the detail map to addeidtSurveys. On success only the reply's message, not its
        // data, is passed to SuccessDate.
        SchoolApi.getSchoolService().addeidtSurveys(stringObjectHashMap)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> appSchoolResult) {
                        getV().SuccessDate(appSchoolResult.getMsg());
                    }
                });
    }
}
