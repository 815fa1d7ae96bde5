/*
 * Shows appointment records as two tabs, visitor appointments and entrusted appointments, under
 * the title "预约记录". initData sets the toolbar, builds one fragment per tab title and hands both
 * lists to the segment tab layout, which swaps the fragments inside the page_frame_leave
 * container. launch opens the screen through the router with an empty bundle.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.TodayRecieveFragment;
import com.dortatra.artschool.mobile.ui.visitor.lead.QueryAppointmentFragment;

import java.util.ArrayList;

public class QueryAllAppointmentActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.page_frame_leave)
    FrameLayout pageFrameLeave;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    /**
     * The fragments must stay in the same order as titles: index 0 is the visitor tab and index 1
     * is the entrusted tab.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    String[] titles = new String[]{"访客预约","委托预约"};


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("预约记录");
        // Clearing first keeps repeated initData calls from adding more fragments than there are
        // titles.
        fragmentList.clear();
        fragmentList.add(QueryAppointmentFragment.newInstance());
        fragmentList.add(TodayRecieveFragment.newInstance());
        // The cast requires the base class's context to be a FragmentActivity, because the tab
        // layout shows each fragment through that activity's fragment manager.
        tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame_leave, fragmentList);
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(QueryAllAppointmentActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_recieve;
    }
}
