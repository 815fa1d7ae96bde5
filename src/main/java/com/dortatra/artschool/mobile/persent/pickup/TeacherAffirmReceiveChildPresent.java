/*
 * Presenter for TeacherAffirmReceiveChildActivity that loads a list of ReceptionInOfOutEntity,
 * then lets the activity confirm a child by entity or by password. Each of the three methods
 * builds the same chain: the service call, the API transformer, the scheduler, and the activity's
 * lifecycle binding. Each method has its own success callback: showInitData,
 * showAffirmChildInSuccess and showPasswordReceiveSuccess. All three send failures to the shared
 * showAffirmChildInError. The presenter keeps no state, so the activity decides when each request
 * runs.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherAffirmReceiveChildActivity;

import java.util.HashMap;
import java.util.List;


public class TeacherAffirmReceiveChildPresent extends XPresent<TeacherAffirmReceiveChildActivity> {
    public void queryChildInList(HashMap<String,Object> params)
    {
        // params is passed through unread. getV() supplies the lifecycle binding while the chain
        // is built, so the activity must be attached when this runs.
        SchoolApi.getSchoolService()
                .queryChildInList(params)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Even a failed initial list load reports through showAffirmChildInError,
                        // the same callback used by the two confirm actions.
                        getV().showAffirmChildInError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> listAppSchoolResult) {
                        // The wrapped list reaches showInitData as is, so empty lists are the
                        // activity's to handle.
                        getV().showInitData(listAppSchoolResult);
                    }
                });
    }


    public void affirmReceiveChild(ReceptionInOfOutEntity receptionInOfOutEntity)
    {
        // This method is named affirmReceiveChild but calls the service's affirmChildIn. The
        // entity is forwarded unchanged, and the reply is typed as a wrapped
        // ReceptionInOfOutEntity.
        SchoolApi.getSchoolService()
                .affirmChildIn(receptionInOfOutEntity)
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionInOfOutEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionInOfOutEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionInOfOutEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showAffirmChildInError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionInOfOutEntity> receptionInOfOutEntityAppSchoolResult) {
                        getV().showAffirmChildInSuccess(receptionInOfOutEntityAppSchoolResult);
                    }
                });
    }

    /**
     * showPasswordReceiveSuccess or showAffirmChildInError is called only while the view is still
     * active, as with the other requests in this presenter.
     */
    public void passwordReceiveChild(ReceptionPasswordEntity receptionPasswordEntity)
    {
        // The ReceptionPasswordEntity is sent as given, with no check in this presenter.
        SchoolApi.getSchoolService()
                .passwordReceiveChild(receptionPasswordEntity)
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ReceptionPasswordEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ReceptionPasswordEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ReceptionPasswordEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // This shared error callback is the third use here, so the activity gets
                        // no sign of which request failed.
                        getV().showAffirmChildInError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ReceptionPasswordEntity> receptionPasswordEntityAppSchoolResult) {
                        getV().showPasswordReceiveSuccess(receptionPasswordEntityAppSchoolResult);
                    }
                });

    }
}
