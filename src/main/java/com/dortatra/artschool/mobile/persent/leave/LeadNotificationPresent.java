/*
 * Fetches the messages a user has authored and deletes a message for the notifications fragment.
 * It uses the same request, parse and callback flow as the receipt presenter, with a different
 * query endpoint. The query runs through the shared transformer, scheduler and fragment lifecycle
 * binding. Its decrypted reply becomes a page of LeadNoticeReceiptEntity for SuccessDate. The
 * delete call reports its raw data to DeleteSuccessDate.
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
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadNotificationsFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class LeadNotificationPresent extends XPresent<LeadNotificationsFragment>{

    public void queryMessageByauthor_user_id(HashMap<String, Object> map) {
        // The only difference from the received-message query is this endpoint; the map's keys are
        // passed through unchanged.
        SchoolApi.getSchoolService().queryMessageByauthor_user_id(map)
                .compose(XApi.<AppBaseListResult>getApiTransformer())
                .compose(XApi.<AppBaseListResult>getScheduler())
                .compose(getV().<AppBaseListResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Errors are logged under "iiii" and the fragment is not notified.
                        Log.e("iiii", error.toString());
                    }

                    @Override
                    public void onNext(AppBaseListResult appSchoolResult) {
                        int code = appSchoolResult.getCode();
                        // Only code 200 leads on; any other code ends here with no view call.
                        if (code == 200) {
                            String s = appSchoolResult.decryptData();
                            // When decryptData() returns null the page is not built and
                            // SuccessDate is skipped.
                            if (s!=null){
                                Gson g = new Gson();
                                // The TypeToken keeps PageUtils's generic argument so each entry
                                // is parsed as LeadNoticeReceiptEntity.
                                PageUtils<LeadNoticeReceiptEntity> pageInfo=g.fromJson(s,new TypeToken<PageUtils<LeadNoticeReceiptEntity>>(){}.getType());
                                getV().SuccessDate(pageInfo);
                            }
                        }
                    }
                });
    }

    //删除信息
    public void deletemessageinfo(HashMap<String, Object> map) {
        // Unlike the query, this call is not bound to the fragment's lifecycle and does not
        // inspect the result code before calling back.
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
