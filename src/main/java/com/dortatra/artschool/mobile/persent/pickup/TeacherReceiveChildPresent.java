/*
 * Presenter for the teacher's child-reception screen: it sends three requests through the shared
 * school service and hands each result back to TeacherReceiveChildActivity. Each request runs the
 * same pipeline, first the API transformer and then the scheduler transformer, before an
 * ApiSubscriber forwards either the NetError or the result to the view. Both list queries report
 * to the same showData and showError, so the callback alone does not say which query answered.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;

import java.util.HashMap;
import java.util.List;

public class TeacherReceiveChildPresent extends XPresent<TeacherReceiveChildActivity> {

    /**
     * The params map is passed to the service as is, with no checks or defaults added here.
     */
    public void queryChildInList(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().queryChildInList(params)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> reception) {
                        getV().showData(reception);
                    }
                });
    }

    /**
     * Same pipeline and the same view callbacks as queryChildInList; only the service method
     * differs.
     */
    public void queryPatriarchLists(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().queryPatriarchLists(params)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> reception) {
                        getV().showData(reception);
                    }
                });
    }

    /**
     * Reports through affirmSuccess and affirmError, kept apart from the list callbacks so the
     * view can tell a confirmation apart from a list load.
     */
    public void batchAffirmChild(HashMap<String, Object> params) {
        SchoolApi.getSchoolService().batchAffirmChildIn(params)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().affirmError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> result) {
                        getV().affirmSuccess(result);
                    }
                });
    }


}
