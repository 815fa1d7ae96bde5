/*
 * Loads the paged list of notice receipts and deletes single notices for
 * LeadNoticeReceiptActivity. The list payload is turned into text by decryptData, parsed with Gson
 * into a page of receipt entities, and only then given to the view. The list request is tied to
 * the activity's lifecycle. Deletion skips the lifecycle binding and reports success only.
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
import com.dortatra.artschool.mobile.ui.leave.LeadNoticeReceiptActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class LeadNoticeReceiptActivityPresent extends XPresent<LeadNoticeReceiptActivity> {

    //通知回执列表
    public void queryMessageByuser_id(HashMap<String, Object> map) {

        SchoolApi.getSchoolService()
                .queryMessageByuser_id(map)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure is only logged; the activity gets no callback.
                        Log.e("iiii", error.toString());
                    }

                    @Override
                    public void onNext(AppBaseListResult data) {

                        Log.e("tttt", String.valueOf(data.getData()));
                        // Only code 200 is processed; any other code is dropped without a view
                        // callback.
                        if (data.getCode() == 200) {
                            // decryptData yields the JSON text that is parsed below. When it
                            // returns null, nothing is shown.
                            String decoderStr = data.decryptData();
                            if (decoderStr != null) {
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds LeadNoticeReceiptEntity items instead of untyped
                                // maps.
                                PageUtils<LeadNoticeReceiptEntity> pageInfo = new Gson().fromJson(decoderStr,
                                        new TypeToken<PageUtils<LeadNoticeReceiptEntity>>() {
                                        }.getType());
                                getV().SuccessDate(pageInfo);
                            }
                        }
                    }
                });
    }

    //删除通知条
    public void deletemessageinfo(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().deletemessageinfo(map)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())//UI线程中回调
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    // A failed delete is ignored, and the view is not told.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> data) {
                        // Only the string payload reaches the view, not the result wrapper.
                        getV().DeleteSuccessDate(data.getData());
                    }
                });
    }
}
