/*
 * Loads the reception list for the teacher's reception screen. The caller's query map goes to the
 * school service, and the typed list result or the network failure is handed back to the attached
 * view.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.receive.TeacherReceiveActivity;

import java.util.HashMap;
import java.util.List;

public class TeacherReceiveListPresent extends XPresent<TeacherReceiveActivity> {
    public void queryReceiveList(HashMap<String, Object> parmasHashMap) {
        // The map is forwarded unchanged as the request parameters. The chain applies the API
        // transformer, then the scheduler transformer, then binds to the view lifecycle so that
        // results stop reaching the view once its lifecycle ends.
        SchoolApi.getSchoolService().queryReceiveList(parmasHashMap)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {

                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> receptionInOfOutEntityAppSchoolResult) {
                        getV().showData(receptionInOfOutEntityAppSchoolResult);
                    }
                });
    }
}
