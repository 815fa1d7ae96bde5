/*
 * Lists the callbacks a presenter uses to report two results to the teacher's send-off screen:
 * confirming a child's departure, and loading the list of departure records.
 */
package com.dortatra.artschool.mobile.ui.receive.out;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;

import java.util.List;

public interface ITeacherOutChildView<P extends IPresent> extends IView<P> {

    void showAffirmChildOutSuccess(AppSchoolResult<ReceptionInOfOutEntity> result);

    void showAffirmChildOutError(String error);

    void showSuccess(AppSchoolResult<List<ReceptionInOfOutEntity>> model);

    void showError(NetError error);

}
