/*
 * Shows two tabs of notices, received and sent, with a toolbar label that opens
 * EditMessageActivity. initData sets the title and rebuilds the fragment list. It hands the list
 * and the tab titles to the segment control, which fills page_frame_leave, and records the chosen
 * tab in type. The back button finishes this screen and then starts MainActivity.
 */
package com.dortatra.artschool.mobile.ui.leave;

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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadNoticeReceiptFragment;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadNotificationsFragment;

import java.util.ArrayList;

public class NoticeActivity extends BaseActivity {

        /**
         * Unlike the icon in LeavePreviewActivity, this is a TextView. It carries the label set in
         * initToolbar and is the click target that opens EditMessageActivity.
         */
        @BindView(R.id.more_icon)
        TextView moreIcon;
        @BindView(R.id.back_btn)
        LinearLayout backBtn;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.more_btn)
        LinearLayout moreBtn;
        @BindView(R.id.page_frame_leave)
        FrameLayout pageFrameLeave;
        @BindView(R.id.titleBg)
        LinearLayout titleBg;
        @BindView(R.id.status_bar)
        LinearLayout statusBar;
        @BindView(R.id.back_text)
        TextView backText;
        @BindView(R.id.titleBar)
        LinearLayout titleBar;


        /**
         * Index 0 pairs with LeadNoticeReceiptFragment and index 1 with LeadNotificationsFragment.
         * Both lists must keep the same length and order.
         */
        String[] titles = new String[]{"已收通知","已发通知" };
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        @BindView(R.id.tabLayout)
        SegmentTabLayout tabLayout;
    /**
     * Holds the index of the selected tab as a string. It starts at "0", the first tab shown by
     * setTabData.
     */
    public String type = "0";

    @Override
        public void initData(Bundle savedInstanceState) {
                initToolbar("重大通知");

                // The list is cleared first so that calling initData again does not add a second
                // pair of fragments.
                fragmentList.clear();
                fragmentList.add(LeadNoticeReceiptFragment.newInstance());
        fragmentList.add(LeadNotificationsFragment.newInstance());
                tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame_leave, fragmentList);
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                                // Example: selecting the second tab gives position 1 and sets type
                                // to "1". Reselecting the current tab leaves type unchanged.
                                type = "" + position;
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                });


        }

        public void initToolbar(String mTitle) {
                title.setText(mTitle);
                moreIcon.setText("发布通知");
                backBtn.setOnClickListener((v) -> {
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(NoticeActivity.this, MainActivity.class);
                        startActivity(intent);
                });
        }

        @Override
        public int getLayoutId() {
                return R.layout.activity_child_recieves;
        }

        public static void launch(Activity activity) {
                Router.newIntent(activity).to(NoticeActivity.class).data(new Bundle()).launch();
        }


        @OnClick(R.id.more_icon)
        public void onViewClicked() {
                Intent intent = new Intent();
                intent.setClass(NoticeActivity.this, EditMessageActivity.class);
                startActivity(intent);
        }

}
