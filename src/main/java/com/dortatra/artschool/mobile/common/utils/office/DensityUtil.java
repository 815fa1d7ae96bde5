package com.dortatra.artschool.mobile.common.utils.office;

import android.content.Context;

/**
 * Pixel and dip conversions.
 */
public class DensityUtil {

    /**
     * Pixels to dip, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
