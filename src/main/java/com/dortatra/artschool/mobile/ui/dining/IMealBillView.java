/*
 * Declares the callbacks a dining presenter uses to hand a loaded recipe, a recipe map, or a
 * network failure back to its screen.
 */
package com.dortatra.artschool.mobile.ui.dining;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.RecipeEntity;

import java.util.HashMap;

public interface IMealBillView<P extends IPresent> extends IView<P> {

    void showSuccess(AppSchoolResult<RecipeEntity> data);

    void showSucce(AppSchoolResult<HashMap<String, Object>> data);

    void showError(NetError error);
}
