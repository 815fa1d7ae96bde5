/*
 * Runs one query with the caller's map for a view typed by the IHistorycallInquiryView interface.
 * The view receives either the whole result wrapper or the NetError itself.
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

public class LeavePreviewPresent extends XPresent<IHistorycallInquiryView> {

    public void queryEveryBodyLists(HashMap<String, Object> map) {
        // The service method is queryEveryBodyListss, with a doubled s, called from
        // queryEveryBodyLists. This chain has no lifecycle binding step.
        SchoolApi.getSchoolService().queryEveryBodyListss(map)
                .compose(XApi.<AppSchoolResult<HistorycallInquiryEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HistorycallInquiryEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<HistorycallInquiryEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The NetError object itself is passed, leaving the view to pick its
                        // message or type.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<HistorycallInquiryEntity> data) {
                        // The whole AppSchoolResult is passed, not just its data, leaving the view
                        // to unpack code and payload.
                        getV().showSuccess(data);
                    }
                });
    }
}
