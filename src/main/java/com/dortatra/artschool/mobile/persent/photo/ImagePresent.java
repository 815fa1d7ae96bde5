/*
 * Presenter behind the photo view interface. getPhotoList sends the caller's map to the service's
 * date-based photo query and reports back through the view: showSuccess with the returned page, or
 * showError with the failure. The request passes through the shared API transformer and scheduler,
 * and no lifecycle binding is composed into this chain.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.IPhotoView;

import java.util.HashMap;

public class ImagePresent extends XPresent<IPhotoView> {

    public ImagePresent() {

    }

    public void getPhotoList(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().getPhotoListByDate(map)
                .compose(XApi.<PhotoEntityListPage>getApiTransformer())
                .compose(XApi.<PhotoEntityListPage>getScheduler())
                .subscribe(new ApiSubscriber<PhotoEntityListPage>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhotoEntityListPage data) {
                        getV().showSuccess(data);
                    }
                });
    }
}
