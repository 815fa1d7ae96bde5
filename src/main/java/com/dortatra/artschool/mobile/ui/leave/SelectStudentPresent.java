/*
 * Fetches the grouped student list for SelectStudentActivity and hands the outcome back to it. The
 * request passes through the school service, then XApi's API transformer and its scheduler. onNext
 * then passes the whole result to showData, and onFail passes the NetError to showError.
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

public class SelectStudentPresent extends XPresent<SelectStudentActivity> {
    /**
     * Sends the params map exactly as given; the activity fills it with user_type and user_id.
     */
    public void getSelectStudentList(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().initStuData(params)
                .compose(XApi.<AppSchoolResult<List<StudentBean>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<StudentBean>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<StudentBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<StudentBean>> guardianResult) {
                        getV().showData(guardianResult);
                    }
                });
    }

}
