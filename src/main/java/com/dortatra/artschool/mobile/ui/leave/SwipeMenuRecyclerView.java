package com.dortatra.artschool.mobile.ui.leave;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView for rows whose root is a SwipeMenuItemLayout: keeps at most one menu open, closing
 * any open row as soon as another row (or the empty area) is touched.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuItemLayout
                        && ((SwipeMenuItemLayout) child).isMenuOpen()) {
                    ((SwipeMenuItemLayout) child).setMenuOpen(false);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
