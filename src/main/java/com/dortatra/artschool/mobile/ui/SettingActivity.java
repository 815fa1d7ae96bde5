/*
 * Settings screen that shows the app version and cache size and handles about, update check,
 * logout, cache clearing and user switching. initData fills the toolbar, version label and cache
 * size. clickEvent dispatches each bound button by its view id. Logout removes the stored
 * user_info preference before opening login and closing all activities. Switching user opens login
 * without removing it.
 */
package com.dortatra.artschool.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.CheckUpdateVersion;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.AppUtils;
import com.dortatra.artschool.mobile.common.utils.DataCleanManager;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.ui.user.AboutActivity;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.clear_btn)
    LinearLayout clear_btn;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.cut_user)
    LinearLayout cutUser;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((view) -> {
            finish();
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("设置");
        // The label is "版本：V" followed by the version name, so a version name of 1.2.0 shows as
        // 版本：V1.2.0.
        version.setText("版本：V" + AppUtils.Initial(context).getAppVersionName());
        showCache();
    }

    @OnClick({R.id.about, R.id.btn_check_version, R.id.btn_submit, R.id.clear_btn, R.id.cut_user})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.about:
                AboutActivity.launch(context);
                break;
            case R.id.btn_check_version:
                CheckUpdateVersion.Initial(context).check(true);
                break;
            case R.id.btn_submit:
                // Removing user_info first means the saved user is gone before the login screen
                // opens and the other activities are closed.
                AppSetting.Initial(context).removePreferences("user_info");
                LoginActivity.launch(context);
                AppApplication.closeAllActivity();
                finish();
                break;
            case R.id.clear_btn:
                DataCleanManager.clearAllCache(context);
                Toast.makeText(this, "清除成功！", Toast.LENGTH_LONG).show();
                // Measuring again after clearing lets the label show the size that remains.
                showCache();
                break;
            case R.id.cut_user:
                LoginActivity.launch(context);
                finish();
                break;
        }
    }

    public void showCache() {
        // Starts empty so that if measuring throws, the exception is only printed and the label is
        // cleared instead of the screen failing.
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.setText(cacheSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SettingActivity.class).data(new Bundle()).launch();
    }
}
