/*
 * Fetches the list of coverages (layers) bound to the app, using the query parameters the caller
 * builds, and hands the typed reply, or the error, to the SelectCoverageActivity that owns this
 * presenter.
 */
package com.dortatra.artschool.mobile.persent.witoffice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.net.CPSApi;
import com.dortatra.artschool.mobile.ui.office.SelectCoverageActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 应用绑定的图层列表。
 */
public class SelectCoveragePresent extends XPresent<SelectCoverageActivity> {

    /**
     * The map is sent as the request's parameters exactly as the caller filled it; this presenter
     * adds no keys of its own.
     */
    public void getCoverageList(HashMap<String, String> map) {
        // The three transformers run in this order: failed replies become a NetError, delivery
        // moves to the main thread, and the subscription ends with the activity's lifecycle.
        CPSApi.getCpsService().getCoverageList(map)
                .compose(XApi.<AppBaseResult<List<Coverage>>>getApiTransformer())
                .compose(XApi.<AppBaseResult<List<Coverage>>>getScheduler())
                .compose(getV().<AppBaseResult<List<Coverage>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseResult<List<Coverage>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Errors go to the screen as they arrive; no retry and no fallback list.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseResult<List<Coverage>> result) {
                        // The result keeps its List<Coverage> payload, so the screen reads the
                        // coverages without a cast.
                        getV().showData(result);
                    }
                });
    }
}
