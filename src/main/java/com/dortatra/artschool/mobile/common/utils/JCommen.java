package com.dortatra.artschool.mobile.common.utils;

import java.util.Date;

/**
 * Small shared helpers of the office screens.
 */
public class JCommen {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return DateUtils.format(new Date());
    }
}
