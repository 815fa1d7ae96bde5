/*
 * Start screen that first obtains permission to write external storage, then chooses between a
 * first-run welcome and routing to login or the main screen. initData requests the permission if
 * it is missing. init runs once the permission is granted, either directly or from
 * onRequestPermissionsResult with request code 1. On first run, init stores the is_first_install
 * flag and shows the welcome layout, whose submit button opens login. On later runs it shows the
 * default layout and opens login when no user_info is stored, or opens MainActivity after a
 * one-second delay when a user is stored.
 */
package com.dortatra.artschool.mobile.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.welcome_layout)
    LinearLayout welcomeLayout;
    @BindView(R.id.default_layout)
    LinearLayout defaultLayout;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;

    @Override
    public void initData(Bundle savedInstanceState) {
        Window window = getWindow();
        // A translucent status bar lets the layout draw behind the system status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            // Request code 1 is the value onRequestPermissionsResult checks before it calls init.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grant array, which Android returns when the request is interrupted,
                // counts as a denial and shows the alert instead of continuing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    AlertView.showAlert(context, "请允许应用读取SD卡权限！否则无法使用");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void init() {
        //判断是首次安装，还是更新
        boolean is_first_install = AppSetting.Initial(context).getBooleanPreferences("is_first_install");
        // While the flag is not true, this run shows the welcome layout and saves the flag as
        // true, so only this run does so and later starts take the else branch.
        if (!is_first_install) {
            //显示欢迎界面
            AppSetting.Initial(context).setBooleanPreferences("is_first_install", true);
            welcomeLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        } else {
            welcomeLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            //读取本地存储用户信息
            final String user = AppSetting.Initial(context).getStringPreferences("user_info");
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Null and empty both mean no saved user, for example after logout removed
                // user_info.
                if (user == null || user.equals("")) {
                    LoginActivity.launch(context);
                    finish();
                } else {
                    // init runs on the main thread, so this Handler posts the launch there after
                    // 1000 ms while the default layout stays visible.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MainActivity.launch(context);
                            // Finishing removes this screen, so pressing back on the main screen
                            // does not return here.
                            finish();
                        }
                    }, 1 * 1000);//1秒
                }
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                LoginActivity.launch(context);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
