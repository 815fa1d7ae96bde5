/*
 * Loads a page of survey templates for SurveyTemplateSelevtActivity. The reply is already typed as
 * a result holding PageUtils of maps, so no Gson step is needed. After the XApi transformer,
 * scheduler and lifecycle binding, the page goes to showDataList only when the result code is the
 * string "0".
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.server.SurveyTemplateSelevtActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class SurveyTemplateSelectPresent extends XPresent<SurveyTemplateSelevtActivity> {

    public void queryListSurveyTemplate(HashMap<String, Object> map) {
        // Calls queryObjectbysSurveyID with the caller's map unchanged.
        SchoolApi.getSchoolService().queryObjectbysSurveyID(map)
                .compose(XApi.<AppSchoolResult< PageUtils<HashMap<String,Object>>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult< PageUtils<HashMap<String,Object>>>>getScheduler())
                .compose(getV().<AppSchoolResult< PageUtils<HashMap<String,Object>>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult< PageUtils<HashMap<String,Object>>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult< PageUtils<HashMap<String,Object>>> appBaseListResult) {
                        // Success here is the string code "0", compared with equals, not the
                        // number 200 the list presenters check. A reply with any other code, such
                        // as "1", is dropped with no view callback.
                        if (appBaseListResult.getCode().equals("0")) {
                            getV().showDataList(appBaseListResult.getData());
                        }
                    }
                });
    }
}
