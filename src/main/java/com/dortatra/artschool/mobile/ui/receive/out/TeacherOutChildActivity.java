/*
 * Hosts the teacher's departure screen as two tabs, one for parents and one for delegates ("委托人").
 * SegmentTabLayout shows the fragment for the selected tab in the page frame.
 */
package com.dortatra.artschool.mobile.ui.receive.out;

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

public class TeacherOutChildActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.back_btn)
    LinearLayout back_btn;

    /**
     * Tab positions map to this list by index, so its order must match titles.
     */
    ArrayList<Fragment> fragmentList =  new ArrayList<>();
    String[] titles = {"家长", "委托人"};

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the list at exactly two fragments if initData runs again.
        fragmentList.clear();
        fragmentList.add(TeacherOutChildFragment.newInstance());
        fragmentList.add(TeacherOutChildEntrustFragment.newInstance());
        // The context is cast to FragmentActivity, which holds because the context is this
        // activity.
        tabLayout.setTabData(titles,(FragmentActivity) context,R.id.page_frame,fragmentList);

    }


    @OnClick({R.id.back_btn})
    public void clickEvent(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_out_child;
    }




    /**
     * Starts this screen through the router with the given bundle as extras.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(TeacherOutChildActivity.class)
                .data(bundle)
                .launch();
    }

}
