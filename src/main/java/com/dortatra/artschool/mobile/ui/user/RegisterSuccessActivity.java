/*
 * Final registration screen. It shows a title and an exit action, and its submit button opens
 * login and closes this screen. launch starts it with an empty bundle, so initData reads no
 * extras.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class RegisterSuccessActivity extends BaseActivity{

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;


    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        // The back area is relabelled as exit. Tapping it only finishes this screen, whereas the
        // submit button also opens login.
        backText.setText("退出");
        backBtn.setOnClickListener(view -> {
           finish();
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("注册成功");
    }

    @OnClick(R.id.btn_submit)
    public void clickEvent(View view){
        // Login is opened first, then this screen finishes.
        LoginActivity.launch(context);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }


    /**
     * No data is needed, so an empty bundle is passed.
     */
    public static void launch(Activity activity) {
            Router.newIntent(activity).to(RegisterSuccessActivity.class).data(new Bundle()).launch();
    }
}
