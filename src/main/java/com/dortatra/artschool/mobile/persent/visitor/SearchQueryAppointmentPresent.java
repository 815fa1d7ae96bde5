/*
 * Runs the two searches for SearchDemo; each goes through the library's check and thread
 * transformers and is bound to the screen's lifecycle. A reply is decrypted only when its code is
 * 200, then parsed by Gson into a page and sent to its own callback: untyped map rows go to
 * showData, and TodayRecieveEntity rows go to showDatas. A failed request, a code other than 200,
 * or data that does not decrypt goes to the shared showError.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.search.SearchDemo;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches for SearchDemo: visitor entry and exit records by visitor name (sVisitorName), or
 * entrusted pickup records by receiver name (receive_user_name). Both replies are encrypted pages.
 */
public class SearchQueryAppointmentPresent extends XPresent<SearchDemo> {

    /**
     * The visitor access list, filtered by the sVisitorName in params.
     */
    public void searchAccessibleList(Map<String, Object> params) {
        // This uses the same service call as the access-list presenters; the name filter is just
        // one more key in params.
        SchoolApi.getSchoolService().visitorAccessibleList(params)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult result) {
                        // Folding the code check into one expression leaves a single null test, so
                        // code 200 with null decrypted text and any other code both end in the
                        // else branch.
                        String json = result.getCode() == 200 ? result.decryptData() : null;
                        if (json != null) {
                            PageUtils<HashMap<String, Object>> page = new Gson().fromJson(json,
                                    new TypeToken<PageUtils<HashMap<String, Object>>>() {
                                    }.getType());
                            getV().showData(page);
                        } else {
                            getV().showError(new NetError(result.getErrorMsg(), NetError.BusinessError));
                        }
                    }
                });
    }

    /**
     * The entrusted pickup history. The caller always passes a HashMap, which the service call
     * needs.
     */
    public void queryvisithistroyinfo(Map<String, Object> params) {
        // The cast to HashMap throws a ClassCastException here, before any request is made, if
        // another Map type is passed.
        SchoolApi.getSchoolService().queryvisithistroyinfo((HashMap<String, Object>) params)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult result) {
                        String json = result.getCode() == 200 ? result.decryptData() : null;
                        if (json != null) {
                            // Unlike the visitor search, rows are parsed into TodayRecieveEntity
                            // objects, so Gson fills that class's fields from the matching JSON
                            // names.
                            PageUtils<TodayRecieveEntity> page = new Gson().fromJson(json,
                                    new TypeToken<PageUtils<TodayRecieveEntity>>() {
                                    }.getType());
                            // Pickup results use a separate callback, so the screen can tell them
                            // apart from visitor results.
                            getV().showDatas(page);
                        } else {
                            getV().showError(new NetError(result.getErrorMsg(), NetError.BusinessError));
                        }
                    }
                });
    }
}
