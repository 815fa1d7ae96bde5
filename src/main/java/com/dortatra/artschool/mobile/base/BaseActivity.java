/*
 * Base activity that registers each instance with AppApplication on create and removes it on
 * destroy. It also reads the signed-in user from JSON stored in preferences.
 */
package com.dortatra.artschool.mobile.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.entity.UserEntity;

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {
    private P mPresenter;
    public UserEntity result = null;

    @Override
    public P newP() {
        return mPresenter;
    }

    /**
     * Returns the presenter held by the parent XActivity rather than the mPresenter field.
     */
    public P getmPresenter() {
        return getP();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.removeActivity(this);
    }

    /**
     * Parses the user_info preference into result with Gson. When the stored string is null or
     * empty, result keeps whatever it held before, which is null on first use.
     */
    public UserEntity getUserInfo(){
        String user_info = AppSetting.Initial(context).getStringPreferences("user_info");
        if(user_info != null && !user_info.equals("")) {
            Gson json = new Gson();
            result = json.fromJson(user_info, UserEntity.class);
        }
        return result;
    }

}
