/*
 * Drives a teacher's entry view through ITeacherInChildView: queryChildInList loads the entry
 * records and affirmChildIn confirms one of them. Both chains compose only the XApi transformer
 * and scheduler, with no lifecycle binding, so their callbacks call getV() whenever the response
 * arrives. Results reach the view whole; only a failed confirm is turned into a fixed text.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.receive.in.ITeacherInChildView;

import java.util.HashMap;
import java.util.List;

public class TeacherInPresent extends XPresent<ITeacherInChildView> {

    /**
     * 查询入园列表
     * @param formData
     */
    public void queryChildInList(HashMap<String,Object> formData) {
        // The list result goes to showSuccess, not to a data method, so the view gets the code and
        // the list together and reads both.
        SchoolApi.getSchoolService().queryChildInList(formData)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> result) {
                        getV().showSuccess(result);
                    }
                });
    }

    /**
     * 教师确认入园
     * @param entity
     */
    public void affirmChildIn(ReceptionInOfOutEntity entity) {
        SchoolApi.getSchoolService().affirmChildIn(entity)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {

                    @Override
                    protected void onFail(NetError error) {
                        // The NetError is replaced by a fixed failure text, so the view cannot
                        // show the cause.
                        getV().showAffirmChildInError("操作失败！");
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> result) {
                        // No code check happens here, unlike ReceiveInfoPresent; the view gets the
                        // whole result and judges success itself.
                        getV().showAffirmChildInSuccess(result);
                    }
                });
    }
}
