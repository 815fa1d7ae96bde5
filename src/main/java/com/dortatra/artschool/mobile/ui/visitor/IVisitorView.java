/*
 * Callbacks a screen implements to receive progress, results and NetError failures for two
 * operations: one returning AppVisitorResult<String>, and a check returning AppVisitorResult<T>.
 */
package com.dortatra.artschool.mobile.ui.visitor;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppVisitorResult;

public interface IVisitorView<T> extends IView {

    void showProgress(String message);

    void showSuccess(AppVisitorResult<String> user);

    void showError(NetError error);

    void checkSuccess(AppVisitorResult<T> user);

    void checkError(NetError error);
}
