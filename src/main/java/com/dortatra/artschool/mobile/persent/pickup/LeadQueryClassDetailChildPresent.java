/*
 * Presenter for LeadQueryClassDetailActivity that fetches the children of a class through
 * queryClassAllChildList. The activity receives either a wrapped list of
 * LeadQueryClassDetailEntity through showData or a NetError through showError.
 */
package com.dortatra.artschool.mobile.persent.pickup;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LeadQueryClassDetailEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryClassDetailActivity;

import java.util.HashMap;
import java.util.List;


public class LeadQueryClassDetailChildPresent extends XPresent<LeadQueryClassDetailActivity> {


    public void queryClassAllChildList(HashMap<String,Object> params)
    {
        // params is passed through unread, so the caller supplies the keys that identify the
        // class. The lifecycle binding comes from getV() when the chain is built, so the activity
        // must be attached. Each call is an independent request, and no state is kept.
        SchoolApi.getSchoolService()
                .queryClassAllChildList(params)
                .compose(XApi.<AppSchoolResult<List<LeadQueryClassDetailEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeadQueryClassDetailEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeadQueryClassDetailEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeadQueryClassDetailEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeadQueryClassDetailEntity>> listAppSchoolResult) {
                        getV().showData(listAppSchoolResult);
                    }
                });

    }

}
