// Stand-in for FlycoTabLayout's SegmentTabLayout (segmented tabs that switch support Fragments in a container).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * One segment per title; tapping a segment selects it, shows its fragment in the container and
 * hides the others, and tells the listener (onTabReselect when it was already selected).
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int INDICATOR_COLOR = Color.parseColor("#222831");

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        // attrs reach only LinearLayout: FlycoTabLayout's tl_ styling attributes are ignored, so
        // colours and sizes stay fixed.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), INDICATOR_COLOR);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    /** Shows titles as segments; fragments.get(i) belongs to titles[i] and lives in containerViewId. */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        removeAllViews();
        tabs.clear();
        // Empty titles just leave no segments here, while FlycoTabLayout throws
        // IllegalStateException for null or empty titles.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(6), dp(12), dp(6));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        currentTab = 0;
        show(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        currentTab = position;
        show(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void show(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            TextView tab = tabs.get(i);
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? INDICATOR_COLOR : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : INDICATOR_COLOR);
        }
        if (fragmentManager == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
