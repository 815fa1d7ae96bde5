/*
 * Loads one page of past pickup records for HistoryRecieveFragment. queryvisithistroyinfo sends
 * the caller's parameters through SchoolApi, applies the XApi transformer and scheduler, and binds
 * the call to the fragment's lifecycle. On a 200 code the payload string is parsed with Gson into
 * a PageUtils of TodayRecieveEntity and handed to showData, and a NetError goes to showError.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.user.HistoryRecieveFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryHistoryRecievePresent extends XPresent<HistoryRecieveFragment> {

    public void queryvisithistroyinfo(Map<String,Object> map){
        // The map is cast to HashMap, so a caller must pass a HashMap; any other Map type throws
        // ClassCastException before a request is made.
        SchoolApi.getSchoolService().queryvisithistroyinfo((HashMap<String, Object>) map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<AppBaseListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppBaseListResult appBaseListResult) {
                        // Any code other than 200 ends here without calling the view, and so does
                        // a null payload below.
                        if(appBaseListResult.getCode() == 200){
                            String result = appBaseListResult.decryptData();
                            if(result != null){
                                // The anonymous TypeToken keeps the generic argument at runtime,
                                // so Gson builds TodayRecieveEntity items rather than plain maps.
                                PageUtils<TodayRecieveEntity> pageInfo = new Gson().fromJson(result,new TypeToken<PageUtils<TodayRecieveEntity>>(){}.getType());
                                getV().showData(pageInfo);
                            }
                        }
                    }
                });
    }
}
