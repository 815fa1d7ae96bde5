/*
 * Shows a static "about us" screen with a title bar. initData sets the title, the layout comes
 * from getLayoutId, and the back button closes the screen.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {


    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;

    /**
     * Uses the bound title and backBtn views, so it has to run after binding, as it does from
     * initData.
     */
    public void initToolbar(String mTitle) {
        this.title.setText(mTitle);
        backBtn.setOnClickListener(view -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("关于我们");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Starts the screen with an empty extras bundle, so no arguments are passed.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AboutActivity.class).data(new Bundle()).launch();
    }
}
