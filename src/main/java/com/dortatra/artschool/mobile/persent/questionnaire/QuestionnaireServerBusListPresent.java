/*
 * Drives the survey task list on QuestionnaireServerFragment: loading a page of tasks, updating a
 * task and deleting surveys. The list call decrypts a code-200 reply and parses it into a
 * PageUtils of maps for showSuccess. The update and delete calls pass the reply's data string to
 * SuccessDate. Every call uses the XApi transformer and scheduler, binds to the fragment's
 * lifecycle and sends the whole NetError to showError. SearchQuestionnaireServerBusListPresent
 * repeats the same three calls for the search screen.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.QuestionnaireServerFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class QuestionnaireServerBusListPresent extends XPresent<QuestionnaireServerFragment> {

    public void selectSurveyList(HashMap<String, Object> map) {
        // Loads the task list from initDatasurveytask with the filter and page values exactly as
        // the caller put them in the map.
        SchoolApi.getSchoolService().initDatasurveytask(map)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult listResult) {
                        // A reply with any other code, or with null decrypted text, produces no
                        // view callback at all.
                        if (listResult.getCode() == 200) {
                            String jsonData = listResult.decryptData();
                            if (jsonData != null) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the full generic type so Gson fills
                                // PageUtils with HashMap rows. Numeric fields in those rows become
                                // Double, so a count sent as 5 is read as 5.0.
                                PageUtils<HashMap<String,Object>> pageUtils = gson.fromJson(jsonData, new TypeToken<PageUtils<HashMap<String,Object>>>() {
                                }.getType());
                                getV().showSuccess(pageUtils);
                            }
                        }
                    }
                });
    }

    //启用特定方案

    public void updatesurveytask(HashMap<String, Object> map) {
        // Sends the update map to updatesurveytask. Update and delete share the SuccessDate
        // callback, so the view cannot tell from the callback alone which one finished.
        SchoolApi.getSchoolService().updatesurveytask(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> objectAppBaseListResult) {
                        getV().SuccessDate(objectAppBaseListResult.getData());
                    }
                });
    }

    public void delquerysurveys(HashMap<String, Object> map) {
        // Deletes through delquerysurveys. Which surveys are removed is decided by the values in
        // the map.
        SchoolApi.getSchoolService().delquerysurveys(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> objectAppBaseListResult) {
                        // Only the reply's data string reaches the view; its message is not read.
                        getV().SuccessDate(objectAppBaseListResult.getData());
                    }
                });
    }
}
