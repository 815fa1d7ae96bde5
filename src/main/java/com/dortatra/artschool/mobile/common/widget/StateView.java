/*
 * A vertical, centred view inflated from a layout with an icon and a message. The setters fill
 * these in, and a click anywhere on the view is passed to the most recently set callback. With no
 * callback set, a click does nothing.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

/**
 * 列表的错误/空数据视图（XRecyclerContentLayout.errorView）：图标、提示文字，点击回调（通常是重新加载）。
 */
public class StateView extends LinearLayout {

    public interface StateOnClick {
        void onStateOnClick(View v);
    }

    private ImageView icon;
    private TextView msg;
    private StateOnClick clickEvent;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.widget_state_view, this);
        icon = findViewById(R.id.widget_state_icon);
        msg = findViewById(R.id.widget_state_msg);
        // This listener is set once and reads clickEvent at click time, so setClickEvent can be
        // called any time after construction. Setting another click listener on the view would
        // replace this relay.
        setOnClickListener(v -> {
            if (clickEvent != null) {
                clickEvent.onStateOnClick(v);
            }
        });
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
        // Setting an icon also makes it visible, whatever its visibility in the layout.
        icon.setVisibility(VISIBLE);
    }

    public void setClickEvent(StateOnClick clickEvent) {
        this.clickEvent = clickEvent;
    }
}
