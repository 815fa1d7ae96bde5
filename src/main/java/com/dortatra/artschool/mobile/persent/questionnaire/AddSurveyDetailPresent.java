/*
 * Sends survey and question data from the add-survey screen to the school service and hands the
 * replies back to AddSurveyActivity. Each method builds one call on SchoolApi's service and passes
 * it through the XApi result check and scheduler. It binds the call to the activity's lifecycle,
 * then sends a failure to showError and a reply to a view callback. Two methods post to the same
 * addeidtSurveys endpoint. They differ only in which field of the reply they read: the message or
 * the data.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.AddSurveyActivity;

import java.util.HashMap;

public class AddSurveyDetailPresent extends XPresent<AddSurveyActivity> {

    //上传题目
    public void addeidtSurveys(HashMap<String, Object> map) {
        // Posts the map unchanged. On success the reply's message text, not its data, goes to
        // SuccessDates.
        SchoolApi.getSchoolService().addeidtSurveys(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only the error's message string reaches the view, so the NetError's type
                        // is not passed on.
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> objectAppSchoolResult) {
                        getV().SuccessDates(objectAppSchoolResult.getMsg());
                    }
                });
    }


    /**
     * Loads one survey using the ids the caller put in params. The data map from
     * querysurveydatabyid goes as is to Successshow.
     */
    public void selectBdPmProjectList(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().querysurveydatabyid(params)
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<HashMap<String, Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String, Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String, Object>> appSchoolResult) {
                        getV().Successshow(appSchoolResult.getData());
                    }
                });
    }


    public void addOrEditquestion(HashMap<String, Object> params) {
        // Same endpoint as addeidtSurveys, but here the reply's data, not its message, is logged
        // and passed to SuccessDate. A caller picks between the two methods by which field it
        // needs back.
        SchoolApi.getSchoolService().addeidtSurveys(params)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> appSchoolResult) {
                        // String.valueOf turns a missing payload into the text "null" for the log
                        // instead of failing on it.
                        Log.e("bbb1",String.valueOf(appSchoolResult.getData()));
                        getV().SuccessDate(appSchoolResult.getData());
                    }
                });

    }
}
