/*
 * Declares the callbacks a registration screen receives. One success/error pair reports a submit
 * request with string data, and a separate check pair reports a result whose data is typed by T.
 */
package com.dortatra.artschool.mobile.ui.user;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;

/**
 * 注册接口
 */

public interface IRegisterView<T> extends IView {

    void showProgress(String msg);

    void showError(NetError error);

    void showSuccess(AppSchoolResult<String> msg);

    void checkError(NetError error);

    void checkSuccess(AppSchoolResult<T> msg);
}
