/*
 * Presenter for the grow album screen. getPhotoList forwards the caller's map to the service's
 * photo list query and reports a page of photos to the view through showData, or a NetError
 * through showError. The request goes through the API transformer, then the scheduler, then the
 * lifecycle binding, and no state is kept between calls.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;

import java.util.HashMap;

public class PhotoPresent extends XPresent<GrowAlbumActivity> {

    public PhotoPresent() {

    }

    public void getPhotoList(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().getPhotoList(map)
                .compose(XApi.<PhotoEntityListPage>getApiTransformer())
                .compose(XApi.<PhotoEntityListPage>getScheduler())
                .compose(getV().<PhotoEntityListPage>bindToLifecycle())
                .subscribe(new ApiSubscriber<PhotoEntityListPage>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhotoEntityListPage user) {
                        getV().showData(user);
                    }
                });
    }
}
