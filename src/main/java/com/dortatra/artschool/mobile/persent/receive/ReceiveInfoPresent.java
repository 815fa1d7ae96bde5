/*
 * Lets ReceiveInfoActivity confirm a child's entry or exit. affirmChildIn and affirmChildOut each
 * post the record and turn the outcome into one of two fixed messages, success or failure, for
 * showAffirmSuccess or showAffirmError. Both calls share the XApi transformer, the scheduler and
 * the binding to the activity lifecycle, and they differ only in the endpoint.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.receive.ReceiveInfoActivity;

public class ReceiveInfoPresent extends XPresent<ReceiveInfoActivity> {

    public void affirmChildIn(ReceptionInOfOutEntity entity) {
        SchoolApi.getSchoolService().affirmChildIn(entity)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Network or transformer errors show the same failure text as a rejected
                        // request, so the user sees no difference between them.
                        getV().showAffirmError("操作失败！");
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> result) {
                        // Success means the string code is exactly "0"; any other code, e.g. "1"
                        // or "500", shows the failure text. A null code throws
                        // NullPointerException from equals.
                        if( result.getCode().equals("0")){
                            getV().showAffirmSuccess("操作成功！");
                        }
                        else{
                            getV().showAffirmError("操作失败！");
                        }
                    }
                });
    }

    public void affirmChildOut(ReceptionInOfOutEntity entity) {
        SchoolApi.getSchoolService().affirmChildOut(entity)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showAffirmError("操作失败！");
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> result) {
                        // Same rule as affirmChildIn: only the code "0" counts as success.
                        if( result.getCode().equals("0") ){
                            getV().showAffirmSuccess("操作成功！");
                        }
                        else{
                            getV().showAffirmError("操作失败！");
                        }
                    }
                });
    }
}
