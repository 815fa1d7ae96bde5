/*
 * Callback contract through which a presenter hands a photo page or a network error back to its
 * view; ImageFragment implements it.
 */
package com.dortatra.artschool.mobile.ui.photo;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;

public interface IPhotoView<P extends IPresent> extends IView<P> {
    void showSuccess(PhotoEntityListPage model);
    void showError(NetError error);
}
