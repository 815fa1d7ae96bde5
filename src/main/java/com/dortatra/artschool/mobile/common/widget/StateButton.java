/*
 * Supplies a default background drawable and a state-based text colour list, but only where the
 * layout XML does not set android:background or android:textColor, so XML values still win. Both
 * inflating constructors run the check. The code-only constructor passes null attributes and
 * always gets both defaults.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dortatra.artschool.mobile.R;

/**
 * 按钮：没有在布局里指定背景/文字颜色时，使用按状态（普通、按下、不可用）区分颜色的背景和白色文字。
 */
public class StateButton extends AppCompatButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The check reads only the raw attribute in the android namespace. A background that comes
        // from a style or theme is not seen, so the default replaces it.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundResource(R.drawable.widget_state_button_bg);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(ContextCompat.getColorStateList(context, R.color.widget_state_button_text));
        }
    }
}
