/*
 * Fetches today's pickup records for TodayRecieveFragment. queryvisitnowinfo sends the caller's
 * parameters, applies the XApi transformer and scheduler, and binds to the fragment lifecycle. It
 * then passes the result's data list to showData, or the NetError to showError.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.user.TodayRecieveFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryTodayRecievePresent extends XPresent<TodayRecieveFragment> {

    public void queryvisitnowinfo(Map<String,Object> map){

        // The map is cast to HashMap, so a caller passing another Map type gets a
        // ClassCastException before the request is made.
        SchoolApi.getSchoolService().queryvisitnowinfo((HashMap<String, Object>) map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<TodayRecieveEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<TodayRecieveEntity>> listAppSchoolResult) {
                        // Only the data list is passed on and the result's code is not examined
                        // here, so the view gets whatever list the response held, which may be
                        // null.
                        getV().showData(listAppSchoolResult.getData());
                    }
                });
    }
}
