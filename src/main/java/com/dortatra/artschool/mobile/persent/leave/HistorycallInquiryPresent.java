/*
 * Fetches one user's personal information and passes the typed result to IHistorycallInquiryView,
 * or the NetError to its showError. The request runs through the API transformer and the
 * scheduler, with no lifecycle binding.
 */
package com.dortatra.artschool.mobile.persent.leave;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.HistorycallInquiryEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.IHistorycallInquiryView;

import java.util.HashMap;

public class HistorycallInquiryPresent  extends XPresent<IHistorycallInquiryView> {

    //获取用户的个人信息列表
    public void queryEveryBodyLists(HashMap<String, Object> map) {
        // The caller's map is the whole request. The result is a single HistorycallInquiryEntity,
        // not a list, and the view receives the wrapper.
        SchoolApi.getSchoolService().queryEveryBodyListss(map)
                .compose(XApi.<AppSchoolResult<HistorycallInquiryEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HistorycallInquiryEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<HistorycallInquiryEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(AppSchoolResult<HistorycallInquiryEntity> data) {
                        getV().showSuccess(data);
                    }
                });
    }
}
