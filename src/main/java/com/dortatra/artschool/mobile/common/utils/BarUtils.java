package com.dortatra.artschool.mobile.common.utils;

import android.content.Context;

/**
 * System bar sizes, for the screens that draw under a translucent status bar.
 */
public class BarUtils {

    /**
     * The status bar height in pixels, or 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
