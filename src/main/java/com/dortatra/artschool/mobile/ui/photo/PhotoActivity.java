/*
 * Hosts the photo and video tabs for one album entry, which arrives as JSON under the info extra.
 * initData parses that entry into the static model, which the child fragments read through
 * getModel. It then binds both fragments to the segment tabs in page_frame. A back press goes to
 * the VideoFragment first.
 */
package com.dortatra.artschool.mobile.ui.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    /**
     * Order matches titles: index 0 is photos and index 1 is videos.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    String[] titles = {"照片", "视频"};
    @BindView(R.id.back_btn)
    LinearLayout back_btn;

    /**
     * Static so the fragments can reach it without arguments; each launch of this activity
     * overwrites it.
     */
    public static PhotoEntityListPage.PageBean.ListBean model;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Launching without a bundle makes getExtras() return null, and this line then throws.
        String info = getIntent().getExtras().getString("info");
        model = new Gson().fromJson(info, PhotoEntityListPage.PageBean.ListBean.class);
        // Cleared before adding, so the list holds exactly the two tabs.
        fragmentList.clear();
        fragmentList.add(ImageFragment.newInstance());
        fragmentList.add(VideoFragment.newInstance());
        tabLayout.setTabData(titles, (FragmentActivity) context, R.id.page_frame, fragmentList);
        back_btn.setOnClickListener(v -> finish());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(PhotoActivity.class)
                .data(bundle)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // If VideoFragment.onBackPressed returns true, the press is consumed and the activity
        // stays open; otherwise normal back handling runs.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof VideoFragment) {
                VideoFragment fragment = (VideoFragment) fragmentList.get(i);
                if (fragment.onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public static PhotoEntityListPage.PageBean.ListBean getModel() {
        return model;
    }
}
