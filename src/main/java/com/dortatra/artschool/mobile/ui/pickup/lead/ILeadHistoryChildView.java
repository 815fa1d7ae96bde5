/*
 * View contract for an MVP screen: a presenter hands a successful EveryBodyEntity result to
 * showSuccess or a NetError to showError. bindToLifecycle gives a Flowable transformer that binds
 * requests to the view's lifecycle.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.EveryBodyEntity;

import io.reactivex.FlowableTransformer;

public interface  ILeadHistoryChildView<P extends IPresent> extends IView<P> {
    public void showSuccess(AppSchoolResult<EveryBodyEntity> response);

    public  void  showError(NetError error);

    public <T> FlowableTransformer<T, T> bindToLifecycle();
}
