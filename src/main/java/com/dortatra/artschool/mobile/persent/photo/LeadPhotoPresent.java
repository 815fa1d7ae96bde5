/*
 * Presenter for the lead album screen. getLeadPhotoAlbum passes the caller's map to the service's
 * lead album query and returns the result, a wrapped list of album entries, to the view through
 * showData, or the failure through showError. The call goes through the shared API transformer,
 * the scheduler and the view's lifecycle binding. The presenter keeps no state between requests.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LeadPhotoEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadPhotoActivity;

import java.util.HashMap;
import java.util.List;

public class LeadPhotoPresent extends XPresent<LeadPhotoActivity> {

    public LeadPhotoPresent() {

    }

    /**
     * 获取园长影集
     */
    public void getLeadPhotoAlbum(HashMap<String, Object> map) {

        SchoolApi.getSchoolService().getLeadPhotoAlbum(map)
                .compose(XApi.<AppSchoolResult<List<LeadPhotoEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<LeadPhotoEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<LeadPhotoEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<LeadPhotoEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<LeadPhotoEntity>> result) {
                        // The wrapped list is handed over unchanged; no file paths are filled in
                        // here, unlike the class album presenters.
                        getV().showData(result);
                    }
                });
    }


}
