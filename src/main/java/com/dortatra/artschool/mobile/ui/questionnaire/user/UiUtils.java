package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.content.Context;

/**
 * Unit conversions for views built in code.
 */
public class UiUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp to pixels, rounded to the nearest pixel.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
