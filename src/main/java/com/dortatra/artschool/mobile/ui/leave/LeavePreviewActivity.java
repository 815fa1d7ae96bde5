/*
 * Shows a toolbar and a three-tab segment control that swaps fragments inside the page frame.
 * launch starts the screen with an empty Bundle, so the isclient extra is absent and the title
 * falls back to the default; LeaveRecordActivity sets isclient to "yes" itself. initData picks the
 * title, rebuilds the fragment list and hands titles and fragments to the tab layout, which pairs
 * them by index.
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
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadDownloadExcelActivity;

import java.util.ArrayList;

public class LeavePreviewActivity extends BaseActivity {
        @BindView(R.id.select_back_btn)
        LinearLayout backBtn;
        @BindView(R.id.select_title)
        TextView title;
        @BindView(R.id.tabLayout)
        SegmentTabLayout tabLayout;
        @BindView(R.id.page_frame_leave)
        FrameLayout pageFrame;
        @BindView(R.id.more_icon)
        ImageView moreIcon;
        @BindView(R.id.select_more_btn)
        LinearLayout selectMoreBtn;

        /**
         * Tab labels are matched to fragmentList by index: 0 shows GardenPreviewFragment, 1
         * DetailedInquiryFragment and 2 HistorycalInquiryFragment. Both must keep the same length
         * and order.
         */
        String[] titles = new String[]{"全园预览", "明细查询", "历史查询"};
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        public void initToolbar(String mTitle) {
                title.setText(mTitle);
                backBtn.setOnClickListener(v -> finish());
                // The more button shows the excel_icon drawable and opens
                // LeadDownloadExcelActivity, using the context field inherited from BaseActivity.
                moreIcon.setImageResource(R.drawable.excel_icon);
                selectMoreBtn.setOnClickListener(v -> LeadDownloadExcelActivity.launch(context));
        }

        @Override
        public int getLayoutId() {
                return R.layout.activity_leave_preview;
        }

        public static void launch(Activity activity) {
                Router.newIntent(activity).to(LeavePreviewActivity.class).data(new Bundle()).launch();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
                // 从跳转intent中获取标题类型，如果是全园预览，标题设置为全园预览，如果没有传入，设置为安全接送
                 String isclient = getIntent().getStringExtra("isclient");
                 if (isclient!=null){
                         if (isclient.equals("yes")){
                                 initToolbar("全园预览");
                         }
                 }else {
                         initToolbar("安全接送");
                 }


                // The list is cleared first so that a repeat call of initData does not append a
                // second set of three fragments.
                fragmentList.clear();
                fragmentList.add(GardenPreviewFragment.newInstance());
                fragmentList.add(DetailedInquiryFragment.newInstance());
                fragmentList.add(HistorycalInquiryFragment.newInstance());


                // The cast requires the context field to be this FragmentActivity. The tab layout
                // places the selected fragment into page_frame_leave.
                tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame_leave, fragmentList);
        }


}
