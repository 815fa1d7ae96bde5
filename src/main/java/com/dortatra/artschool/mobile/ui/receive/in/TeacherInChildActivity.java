/*
 * Teacher-side container that switches between two fragment pages with a segmented tab bar. The
 * first tab shows TeacherInChildFragment and the second shows TeacherInChildEntrustFragment, both
 * placed in page_frame. Tab index i shows fragmentList element i, so titles and the list must keep
 * the same length and order.
 */
package com.dortatra.artschool.mobile.ui.receive.in;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

import java.util.ArrayList;

public class TeacherInChildActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.back_btn)
    LinearLayout back_btn;

    ArrayList<Fragment> fragmentList = new ArrayList<>();
    String[] titles = {"家长", "委托人"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_in_child;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the list from growing past two pages if initData runs again.
        fragmentList.clear();
        fragmentList.add(TeacherInChildFragment.newInstance());
        fragmentList.add(TeacherInChildEntrustFragment.newInstance());
        // context is cast to FragmentActivity because the tab layout manages the fragments through
        // that activity.
        tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame, fragmentList);
    }

    @OnClick({R.id.back_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(TeacherInChildActivity.class)
                .data(bundle)
                .launch();
    }
}
