/*
 * Hosts the pick-up screen's three tabs. A SegmentTabLayout swaps one fragment at a time into
 * page_frame, with the tab titles matched to the fragments by index. The toolbar adds a button
 * that opens LeadDownloadExcelActivity.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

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

import java.util.ArrayList;

/**
 * 园长安全接送
 */
public class LeadReceiveChildActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.page_frame)
    FrameLayout pageFrame;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    /**
     * 存储TabFragment集合
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles pair with fragmentList by index, so the two must keep the same length and order.
     */
    String[] titles = new String[]{"全园预览", "明细查询", "历史查询"};

    /**
     * 工具栏初始化
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
        moreIcon.setImageResource(R.drawable.excel_icon);
        moreBtn.setOnClickListener(v->{
            LeadDownloadExcelActivity.launch(context);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("安全接送");
        // Clearing first keeps the list at exactly three fragments if initData runs again on the
        // same instance.
        fragmentList.clear();
        fragmentList.add(LeadReceiveChildAllFragment.newInstance());
        fragmentList.add(LeadReceiveChildDetailFragment.newInstance());
        fragmentList.add(LeadReceiveChildHistoryFragment.newInstance());
        // The cast requires the host context to be a FragmentActivity. R.id.page_frame is the
        // container the tab layout fills with the selected fragment.
        tabLayout.setTabData(titles, ((FragmentActivity) context), R.id.page_frame, fragmentList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_receive_child;
    }


    /**
     * Starts the screen with an empty bundle, since initData reads no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(LeadReceiveChildActivity.class)
                .data(new Bundle())
                .launch();
    }
}
