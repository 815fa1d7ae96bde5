/*
 * Fetches three paged questionnaire lists for QuestionnaireUserFragment, one per service endpoint.
 * All three share one flow: send the map, apply the XApi transformer and scheduler, and bind to
 * the fragment's lifecycle. On a reply with code 200 they then decrypt the payload, parse it with
 * Gson into a PageUtils of maps and hand that to showSuccess. Failures pass the whole NetError to
 * showError. The methods differ only by endpoint, so the fragment chooses the list it shows by
 * which method it calls.
 */
package com.dortatra.artschool.mobile.persent.questionnaire;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class QuestionnaireManagerBusListPresent extends XPresent<QuestionnaireUserFragment> {

    // 1、 查询所有待填写
    public void initSurveynoreadData(HashMap<String, Object> map) {
        // The map carries whatever filter and paging values the caller built and is sent
        // unchanged.
        SchoolApi.getSchoolService().initSurveynoreadData(map)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The NetError itself is passed, not just its message as in the survey
                        // editing presenters.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult listResult) {
                        // A reply with any code other than 200 is dropped: neither showSuccess nor
                        // showError is called for it.
                        if (listResult.getCode() == 200) {
                            // The payload goes through decryptData before parsing. A null result
                            // skips parsing, and the view again receives no callback.
                            String jsonData = listResult.decryptData();
                            if (jsonData != null) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the full generic type at
                                // run time, which Gson needs to build HashMap rows inside
                                // PageUtils. Numbers in those rows are read as Double, so a field
                                // sent as 3 comes back as 3.0.
                                PageUtils<HashMap<String,Object>> pageUtils = gson.fromJson(jsonData, new TypeToken<PageUtils<HashMap<String,Object>>>() {
                                }.getType());
                                getV().showSuccess(pageUtils);
                            }
                        }
                    }
                });
        
    }
    //2、待填写
    public void initselectnoreadSurveyingData(HashMap<String, Object> map) {
        // Same flow against initselectnoreadSurveyingData. A non-200 code or null decrypted text
        // again gives the view no callback.
        SchoolApi.getSchoolService().initselectnoreadSurveyingData(map)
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
                        if (listResult.getCode() == 200) {
                            String jsonData = listResult.decryptData();
                            if (jsonData != null) {
                                Gson gson = new Gson();
                                PageUtils<HashMap<String,Object>> pageUtils = gson.fromJson(jsonData, new TypeToken<PageUtils<HashMap<String,Object>>>() {
                                }.getType());
                                getV().showSuccess(pageUtils);

                            }
                        }
                    }
                });
        
    }

    //3、查询填写历史

    public void initselectnoreadSurveyhistoryData(HashMap<String, Object> map) {
        // Reads the fill-in history list. Parsing, and the silent drop of non-200 codes, match the
        // two methods above.
        SchoolApi.getSchoolService().initselectnoreadSurveyhistoryData(map)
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
                        if (listResult.getCode() == 200) {
                            String jsonData = listResult.decryptData();
                            if (jsonData != null) {
                                Gson gson = new Gson();
                                // A new Gson is created for each reply and keeps nothing between
                                // calls, so each parse stands alone.
                                PageUtils<HashMap<String,Object>> pageUtils = gson.fromJson(jsonData, new TypeToken<PageUtils<HashMap<String,Object>>>() {
                                }.getType());
                                getV().showSuccess(pageUtils);

                            }
                        }
                    }
                });
    }

   
}
