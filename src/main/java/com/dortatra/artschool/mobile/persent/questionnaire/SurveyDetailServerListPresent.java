/*
 * Fetches the detail rows of one survey for SurveyDetailServerListActivity. The request goes
 * through the XApi transformer and scheduler and is bound to the activity's lifecycle. On success
 * the reply's data, already typed as a list of maps, is logged and sent to showSuccess. On failure
 * the NetError goes to showError.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.SurveyDetailServerListActivity;

import java.util.HashMap;
import java.util.List;

public class SurveyDetailServerListPresent extends XPresent<SurveyDetailServerListActivity> {

    public void querySurveydetailbyid(HashMap<String, Object> map) {
        // Unlike the paged list presenters, this reply is neither decrypted nor parsed with Gson.
        // The list comes straight from the typed result, with no code check.
        SchoolApi.getSchoolService().querySurveydetailbyid(map)
                .compose(XApi.<AppSchoolResult<List<HashMap<String,Object>>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<HashMap<String,Object>>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<HashMap<String,Object>>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<HashMap<String,Object>>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<HashMap<String,Object>>> appSchoolResult) {
                        // String.valueOf writes "null" for a missing list instead of failing.
                        Log.e("aaaa34",String.valueOf(appSchoolResult.getData()));
                        getV().showSuccess(appSchoolResult.getData());
                    }
                });
    }
}
