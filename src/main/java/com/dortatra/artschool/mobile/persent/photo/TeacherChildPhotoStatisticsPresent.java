/*
 * Queries per-child photo statistics for a teacher's screen, using whatever filter the caller puts
 * in the map. The service answers with a wrapped list of plain string-keyed maps, which
 * queryChildPhotoStatistics hands to showData without reading them. Failures go to showError. The
 * request is composed with the API transformer, the scheduler and the view's lifecycle binding
 * before it is subscribed.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.teacher.TeacherChildPhotoStatisticsActivity;

import java.util.HashMap;
import java.util.List;

public class TeacherChildPhotoStatisticsPresent extends XPresent<TeacherChildPhotoStatisticsActivity> {

    public TeacherChildPhotoStatisticsPresent() {

    }

    /**
     * 根据筛选条件查询孩子照片统计
     */
    public void queryChildPhotoStatistics(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().queryChildPhotoStatistics(map)
                .compose(XApi.<AppSchoolResult<List<HashMap<String, Object>>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<HashMap<String, Object>>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<HashMap<String, Object>>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<HashMap<String, Object>>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<HashMap<String, Object>>> result) {
                        // The list entries are untyped maps, so the view must know which keys the
                        // server returns; nothing here checks them.
                        getV().showData(result);
                    }
                });
    }
}
