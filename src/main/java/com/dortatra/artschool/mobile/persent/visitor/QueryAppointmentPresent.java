/*
 * Fetches one page of the visitor access list for QueryAppointmentFragment and hands it to
 * showData or showError. A reply is accepted only when its code is 200 and decryptData returns
 * text, which Gson then parses into a page of map rows. The request stops with the fragment's
 * lifecycle.
 */
package com.dortatra.artschool.mobile.persent.visitor;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.visitor.lead.QueryAppointmentFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

/**
 * Every visitor appointment (no user filter), an encrypted page of the visitor access list.
 */
public class QueryAppointmentPresent extends XPresent<QueryAppointmentFragment> {

    /**
     * params is sent unchanged, so paging and any filters come from the caller.
     */
    public void visitorAccessibleList(HashMap<String, Object> params) {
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
                        if (result.getCode() == 200) {
                            String json = result.decryptData();
                            if (json != null) {
                                // Rows stay untyped maps, so the fragment reads each field by its
                                // key.
                                PageUtils<HashMap<String, Object>> page = new Gson().fromJson(json,
                                        new TypeToken<PageUtils<HashMap<String, Object>>>() {
                                        }.getType());
                                getV().showData(page);
                                return;
                            }
                        }
                        // Reached for any code other than 200, and also for code 200 with null
                        // decrypted data; both cases show the reply's error message as a
                        // BusinessError.
                        getV().showError(new NetError(result.getErrorMsg(), NetError.BusinessError));
                    }
                });
    }
}
