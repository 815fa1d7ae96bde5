/*
 * Runs the survey task list, update and delete calls for SearchQuestionareActivity, the same way
 * QuestionnaireServerBusListPresent does for its fragment. A list reply with code 200 is decrypted
 * and parsed by Gson into a PageUtils of maps for showSuccess. Update and delete hand the reply's
 * data to SuccessDate. All calls go through the XApi transformer and scheduler, are bound to the
 * activity's lifecycle, and pass the NetError itself to showError.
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
import com.dortatra.artschool.mobile.ui.search.SearchQuestionareActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class SearchQuestionnaireServerBusListPresent extends XPresent<SearchQuestionareActivity> {

    public void selectSurveyList(HashMap<String, Object> map) {
        // Uses the same initDatasurveytask endpoint as the server list screen, so any search terms
        // can reach the server only inside the map.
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
                        // A code other than 200, or null from decryptData, leaves the activity
                        // without any callback.
                        if (listResult.getCode() == 200) {
                            String jsonData = listResult.decryptData();
                            if (jsonData != null) {
                                Gson gson = new Gson();
                                // Without the TypeToken's generic type Gson could not know the row
                                // type. With it, rows are HashMaps whose numbers are Double, e.g.
                                // 12 becomes 12.0.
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
        // Updates a task from the search results. The reply's data string goes to SuccessDate, the
        // same callback the delete uses.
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
        // Deletes the surveys named by the values in the map.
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
                        // Only the data string is handed on; the reply's message is ignored.
                        getV().SuccessDate(objectAppBaseListResult.getData());
                    }
                });
    }
}
