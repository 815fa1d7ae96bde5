/*
 * Fetches the grouped teacher list for SelectTeacherActivity and hands the outcome back to it. The
 * request passes through the school service, then XApi's API transformer and its scheduler. onNext
 * then delivers the whole result to showData, and onFail passes the NetError to showError.
 */
package com.dortatra.artschool.mobile.ui.leave;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;

import java.util.HashMap;
import java.util.List;

public class SelectTeacherPresent extends XPresent<SelectTeacherActivity> {
    /**
     * Sends the params map exactly as given; the activity fills it with user_type and user_id.
     */
    public void getSelectTeacherList(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().initTeacherDatas(params)
                .compose(XApi.<AppSchoolResult<List<TeacherGroupBean>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<TeacherGroupBean>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<TeacherGroupBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<TeacherGroupBean>> guardianResult) {
                        getV().showData(guardianResult);
                    }
                });
    }

}
