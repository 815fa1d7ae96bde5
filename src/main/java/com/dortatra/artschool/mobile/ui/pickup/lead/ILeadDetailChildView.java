/*
 * View contract for an MVP screen: a presenter delivers a result holding a list of
 * LeadDetailEntity to showSuccess, or a NetError to showError. bindToLifecycle provides the
 * Flowable transformer used to tie requests to the view's lifecycle.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;

import io.reactivex.FlowableTransformer;

import java.util.List;

public interface ILeadDetailChildView<P extends IPresent> extends IView<P> {
    public void showSuccess(AppSchoolResult<List<LeadDetailEntity>> response);

    public  void  showError(NetError error);

    public <T> FlowableTransformer<T, T> bindToLifecycle();
}
