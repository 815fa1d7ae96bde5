/*
 * Presenter for the live list screen. getLiveList requests the live list from the school service
 * and runs the reply through the shared API transformer, the scheduler and the view's lifecycle
 * binding. It then hands the outcome to the view, either showError or showData. It keeps no state
 * of its own; the attached view is reached through getV().
 */
package com.dortatra.artschool.mobile.persent.live;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;

import java.util.List;

public class LivePresent extends XPresent<LiveListActivity> {

    public LivePresent() {

    }

    public void getLiveList() {
        // The lifecycle binding ties the subscription to the activity, so the callbacks below are
        // not delivered once that binding ends the stream.
        SchoolApi.getSchoolService().getLiveList(null)
                .compose(XApi.<AppSchoolResult<List<LiveDataEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LiveDataEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LiveDataEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LiveDataEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network or API failures reach the view as a NetError; nothing is retried
                        // here.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LiveDataEntity>> result) {
                        getV().showData(result);
                    }
                });
    }

}
