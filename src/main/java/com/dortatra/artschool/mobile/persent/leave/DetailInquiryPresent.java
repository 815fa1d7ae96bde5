/*
 * Requests the list of classes with their personal details and hands the typed list result to the
 * IDetailInquiryView. A NetError goes to its showError instead. The API transformer separates
 * successes from failures, and no lifecycle binding is composed.
 */
package com.dortatra.artschool.mobile.persent.leave;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.IDetailInquiryView;

import java.util.HashMap;
import java.util.List;

public class DetailInquiryPresent extends XPresent<IDetailInquiryView> {

    //获取班级以及个人信息列表
    public void queryAllClassLists(HashMap<String, Object> map) {
        // The caller's map is the only request input. The whole result wrapper, not just its list,
        // reaches showSuccess.
        SchoolApi.getSchoolService().queryAllClassLists(map)
                .compose(XApi.<AppSchoolResult<List<DetailedInquiryEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<DetailedInquiryEntity>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<DetailedInquiryEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<DetailedInquiryEntity>> data) {
                        getV().showSuccess(data);
                    }
                });
    }

}
