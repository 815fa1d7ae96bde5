/*
 * Callbacks for the history attendance query: showSuccess receives one wrapped
 * HistorycallInquiryEntity and showError a NetError; HistorycalInquiryFragment implements both.
 */
package com.dortatra.artschool.mobile.ui.leave;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.HistorycallInquiryEntity;

public interface IHistorycallInquiryView<P extends IPresent> extends IView<P> {
    void showSuccess(AppSchoolResult<HistorycallInquiryEntity> data);
    void showError(NetError error);
}
