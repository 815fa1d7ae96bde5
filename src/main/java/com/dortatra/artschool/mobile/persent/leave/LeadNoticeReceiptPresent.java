/*
 * Loads the messages a user has received and deletes a message, handing each result to the
 * attached fragment. Both methods send the caller's map as request parameters through the school
 * service, then apply the shared API transformer and scheduler before subscribing. Only the query
 * is also bound to the fragment's lifecycle. The query's reply is a list wrapper whose
 * decryptData() text Gson parses into a page of receipt entities before it reaches SuccessDate.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.LeadNoticeReceiptEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadNoticeReceiptFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class LeadNoticeReceiptPresent extends XPresent<LeadNoticeReceiptFragment> {

    //已接收
    public void queryMessageByuser_id(HashMap<String, Object> map) {
        // The transformer runs before the scheduler, and bindToLifecycle comes last so the
        // subscription ends with the fragment's lifecycle.
        SchoolApi.getSchoolService().queryMessageByuser_id(map)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures only reach the log under tag "iiii"; the fragment gets no
                        // callback, so what it shows stays unchanged.
                        Log.e("iiii", error.toString());
                    }

                    @Override
                    public void onNext(AppBaseListResult appSchoolResult) {
                        int code = appSchoolResult.getCode();
                        // Any code other than 200 is dropped without a callback; for example, a
                        // reply with code 500 never reaches decryptData, and SuccessDate is not
                        // called.
                        if (code == 200) {
                            String s = appSchoolResult.decryptData();
                            // A null decryptData() result also skips the update, so Gson is never
                            // handed null text.
                            if (s != null) {
                                Gson g = new Gson();
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds the page entries as LeadNoticeReceiptEntity objects
                                // rather than generic maps.
                                PageUtils<LeadNoticeReceiptEntity> pageInfo = g.fromJson(s, new TypeToken<PageUtils<LeadNoticeReceiptEntity>>() {
                                }.getType());
                                getV().SuccessDate(pageInfo);
                            }
                        }
                    }
                });
    }

    //删除信息
    public void deletemessageinfo(HashMap<String, Object> map) {
        // This chain has no lifecycle step and no code check; whatever getData() returns is passed
        // to DeleteSuccessDate.
        SchoolApi.getSchoolService().deletemessageinfo(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        getV().DeleteSuccessDate(result.getData());
                    }
                });
    }

}
