/*
 * Fetches today's menu for the dining screen from one of two service calls and passes the outcome
 * to the IMealBillView. Both calls share the API transformer and scheduler steps, and both send
 * failures to showError. They differ only in the result type and the success method. No lifecycle
 * binding is composed, so the subscription does not end with the view.
 */
package com.dortatra.artschool.mobile.persent.dining;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.RecipeEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.dining.IMealBillView;

import java.util.HashMap;

public class MealBillPresent extends XPresent<IMealBillView> {

    /**
     * 获取今日菜谱
     */
    public void getToDayMealBill(HashMap<String, Object> map) {
        // The caller's map is sent as the request parameters. On success, a typed RecipeEntity
        // result goes to showSuccess.
        SchoolApi.getSchoolService().getToDayMealBill(map)
                .compose(XApi.<AppSchoolResult<RecipeEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<RecipeEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<RecipeEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<RecipeEntity> data) {
                        getV().showSuccess(data);
                    }
                });
    }

    /**
     * 获取今日菜谱(最新接口)
     */
    public void getToDayMealBillNew(HashMap<String, Object> map) {
        // Here the result stays an untyped string-to-object map and goes to showSucce, which
        // leaves reading its fields to the view.
        SchoolApi.getSchoolService().getToDayMealBillNew(map)
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<HashMap<String, Object>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<HashMap<String, Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<HashMap<String, Object>> data) {
                        getV().showSucce(data);
                    }
                });
    }
}
