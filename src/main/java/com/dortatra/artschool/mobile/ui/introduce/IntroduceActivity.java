/*
 * Shows a screen whose title bar has a back button that finishes the activity, drawn under a
 * translucent system status bar. initData sets the translucent flag, sizes the status_bar
 * placeholder view to the status bar height, and then sets an empty title through initToolbar.
 */
package com.dortatra.artschool.mobile.ui.introduce;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.BarUtils;

public class IntroduceActivity extends BaseActivity {

    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With the status bar translucent, content starts at the very top of the window, so this
        // view is given exactly the status bar height to push the title row below the system
        // icons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(context));
        statusBar.setLayoutParams(lp);
        initToolbar("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }
}
