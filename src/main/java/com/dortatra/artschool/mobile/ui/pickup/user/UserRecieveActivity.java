/*
 * Shows the pickup records in two tabs, "今日记录" and "历史记录", backed by TodayRecieveFragment and
 * HistoryRecieveFragment, which SegmentTabLayout swaps inside page_frame_leave. The toolbar's more
 * button, labelled "委托接孩", opens UserReceiveEntrustActivity.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

import java.util.ArrayList;

public class UserRecieveActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    TextView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.page_frame_leave)
    FrameLayout pageFrameLeave;

    /**
     * Order must match titles: index 0 is today's records and index 1 the history.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    String titles[] = {"今日记录", "历史记录"};

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("接送记录");
        moreIcon.setText("委托接孩");

        // Clearing first stops a second run of initData from adding the fragments twice.
        fragmentList.clear();
        fragmentList.add(TodayRecieveFragment.newInstance());
        fragmentList.add(HistoryRecieveFragment.newInstance());
        // The cast requires context to be a FragmentActivity; the tab layout shows the fragment at
        // the selected index inside page_frame_leave.
        tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame_leave, fragmentList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_recieves;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(view -> {
            finish();
        });
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(UserRecieveActivity.class).data(new Bundle()).launch();
    }

    @OnClick(R.id.more_btn)
    public void onViewClicked() {
        // Explicit intent with no extras, so the entrust screen gets no "child_id".
        Intent intent = new Intent();
        intent.setClass(this, UserReceiveEntrustActivity.class);
        startActivity(intent);
    }

}
