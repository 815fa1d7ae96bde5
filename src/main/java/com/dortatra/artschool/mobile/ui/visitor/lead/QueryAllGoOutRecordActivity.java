/*
 * Shows entry and exit records in two tabs, visitor records and delegated records, with each tab
 * backed by its own fragment in a shared frame. The selected tab index is kept as a string in
 * type. The toolbar's search and Excel export buttons send that string on, so those screens know
 * which record kind is active.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.HistoryRecieveFragment;
import com.dortatra.artschool.mobile.ui.search.SearchDemo;
import com.dortatra.artschool.mobile.ui.visitor.IVisitorDownloadExcelActivity;

import java.util.ArrayList;

public class QueryAllGoOutRecordActivity extends BaseActivity {


    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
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
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.search_btn)
    LinearLayout searchBtn;

    ArrayList<Fragment> fragmentList = new ArrayList<>();
    String[] titles = new String[]{"访客出入记录", "委托出入记录"};

    /**
     * Public and string-typed because it goes out as a Bundle string. "0" is the index of the
     * first tab, and onTabSelect overwrites it.
     */
    public String type = "0";

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("出入记录");

        // Clearing first keeps the list at exactly the two fragments if initData runs again on the
        // same instance.
        fragmentList.clear();
        fragmentList.add(QueryGoOutRecordFragment.newInstance());
        fragmentList.add(HistoryRecieveFragment.newInstance());
        // The tab layout switches the fragments inside page_frame_leave, and the order of titles
        // must match the order of fragmentList.
        tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame_leave, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stores the tab index as text, so selecting the second tab gives "1". Reselecting
                // the active tab changes nothing.
                type = position + "";
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_recieve;
    }

    /**
     * Starts this screen with an empty Bundle, because the screen reads no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(QueryAllGoOutRecordActivity.class)
                .data(new Bundle())
                .launch();
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());

        searchIcon.setImageResource(R.drawable.search);
        // Search reads type when clicked, not when set up, so it gets the tab selected at that
        // moment.
        searchBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            SearchDemo.launch(context, bundle);
        });

        moreIcon.setImageResource(R.drawable.excel_icon);
        // Export also reads type at click time and hands it to the Excel download screen.
        moreBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            IVisitorDownloadExcelActivity.launch(context, bundle);
        });
    }
}
