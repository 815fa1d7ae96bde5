/*
 * Handles a single questionnaire screen: one call reads the survey through queryFirstSeeSurvey,
 * the other submits the answers. Both go through the XApi transformer and scheduler and are bound
 * to QuestionnaireParticularsActivity's lifecycle. On failure each logs the error and passes only
 * its message to showError.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireParticularsActivity;

import java.util.HashMap;

public class QuestionnaireParticularsPresent extends XPresent<QuestionnaireParticularsActivity> {

    //首次查看更新状态

    public void queryFirstSeeSurvey(HashMap<String, Object> map) {
        // On success the data map goes to Successshow first, and the whole result is then logged
        // through its toString.
        SchoolApi.getSchoolService().queryFirstSeeSurvey(map)
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String,Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String,Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String,Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e("error",error.getMessage());
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String,Object>> objectAppSchoolResult) {
                        getV().Successshow( objectAppSchoolResult.getData());
                        Log.e("result00000000",objectAppSchoolResult.toString());
                    }
                });

    }

    /**
     * The answers travel as a single string built by the caller rather than as a map. The reply's
     * data string is then passed to SuccessDate.
     */
    public void savesurveycustermer(String result) {
        SchoolApi.getSchoolService().savesurveycustermer(result)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e("error",error.getMessage());
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> stringAppSchoolResult) {
                        getV().SuccessDate(stringAppSchoolResult.getData());
                    }
                });
    }
}
