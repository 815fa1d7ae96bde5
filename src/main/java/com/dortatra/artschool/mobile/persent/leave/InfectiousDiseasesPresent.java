/*
 * Loads disease case details for CommonDiseaseActivity and passes the list result to showData. The
 * request goes through the API transformer, the scheduler and the activity's lifecycle binding, so
 * callbacks stop once the activity's lifecycle ends.
 */
package com.dortatra.artschool.mobile.persent.leave;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.leave.OtherdieaseEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.leave.CommonDiseaseActivity;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class InfectiousDiseasesPresent extends XPresent<CommonDiseaseActivity> {

    /**
     * 获取详情
     *
     */
    public void getcasedetailtinfo(HashMap<String, Object> map) {
        // The caller's map is sent unchanged, and the result is a list of case entities wrapped in
        // AppSchoolResult.
        SchoolApi.getSchoolService().getcasedetailtinfo(map)
                .compose(XApi.<AppSchoolResult<List<OtherdieaseEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<OtherdieaseEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<OtherdieaseEntity>>> bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<OtherdieaseEntity>>>() {
                    // On failure a short message is shown; the screen keeps whatever it showed
                    // before.
                    @Override
                    protected void onFail(NetError error) {
                        // The activity itself serves as the Context for the toast.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<OtherdieaseEntity>> listAppSchoolResult) {
                        getV().showData(listAppSchoolResult);
                    }
                });
    }
}
