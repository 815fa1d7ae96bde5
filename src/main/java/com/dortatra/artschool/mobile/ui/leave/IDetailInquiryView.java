/*
 * Callbacks a presenter uses to return a detailed inquiry to its view: a wrapped list of
 * DetailedInquiryEntity on success, or a NetError on failure.
 */
package com.dortatra.artschool.mobile.ui.leave;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;

import java.util.List;

public interface IDetailInquiryView<P extends IPresent> extends IView<P> {
    void showSuccess(AppSchoolResult<List<DetailedInquiryEntity>> data);

    void showError(NetError error);
}
