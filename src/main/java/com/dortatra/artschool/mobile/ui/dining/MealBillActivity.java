/*
 * Builds the meal-menu screen: a collapsing toolbar over a blurred backdrop image, and a tab strip
 * paired with a ViewPager that holds one menu fragment. initData sets up the toolbar first, then
 * the backdrop, then the fragment list and its adapter, and only then links the tabs to the pager.
 * The tab titles and the fragment list are matched by index, so each fragment needs one title.
 */
package com.dortatra.artschool.mobile.ui.dining;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.blankj.utilcode.util.ImageUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MealBillActivity extends BaseActivity {



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mViewPage)
    ViewPager mViewPage;
    /**
     * One entry per fragment in fragmentList, in the same order; XFragmentAdapter pairs them by
     * index for the tab labels.
     */
    private String[] titles = {"普通餐"};
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Updated while the user drags between pages; it holds the position that onPageScrolled
     * reports.
     */
    private int mCurrentPosition;

    /**
     * setSupportActionBar has to run first, because getSupportActionBar returns the toolbar
     * installed by that call.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // Makes the status bar translucent so the blurred backdrop can show behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home arrow closes the screen instead of navigating up.
                finish();
            }
        });
    }
    XFragmentAdapter adapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        //模糊背景
        Bitmap bitmap = ImageUtils.getBitmap(R.drawable.bg_04);
        // Scales the drawable down to 0.4 of its size and blurs it with radius 5. Working on the
        // smaller bitmap keeps the blur cheap.
        Bitmap blur = ImageUtils.fastBlur(bitmap, 0.4f, 5);
        backdrop.setImageBitmap(blur);

        // Clearing first means a second run of initData still leaves exactly one fragment, which
        // matches the single title.
        fragmentList.clear();
        fragmentList.add(ToDayMealBillFragment.newInstance("普通餐"));

        // The adapter is built only once; later runs reuse it with the same fragmentList instance.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        }

        mViewPage.setAdapter(adapter);
        // Keeps one page on each side of the current page alive while it is off screen.
        mViewPage.setOffscreenPageLimit(1);
        // Builds the tabs from the pager's adapter, so this has to come after setAdapter.
        tabLayout.setupWithViewPager(mViewPage);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, onPageScrolled reports the page at the left edge, so this tracks
                // that page rather than only the final selection.
                mCurrentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meal_bill;
    }

}
