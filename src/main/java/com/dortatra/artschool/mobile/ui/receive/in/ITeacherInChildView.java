/*
 * Callbacks a teacher-side view implements to receive results for two requests: loading a list of
 * pick-up records, and confirming that one child has arrived, each with a success and an error
 * path.
 */
package com.dortatra.artschool.mobile.ui.receive.in;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;

import java.util.List;

public interface ITeacherInChildView <P extends IPresent> extends IView<P>{

    void showSuccess(AppSchoolResult<List<ReceptionInOfOutEntity>> result);

    void showError(NetError error);

    void showAffirmChildInSuccess(AppSchoolResult<ReceptionInOfOutEntity> result);

    void showAffirmChildInError(String error);
}
