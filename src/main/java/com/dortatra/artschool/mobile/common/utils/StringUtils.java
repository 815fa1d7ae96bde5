package com.dortatra.artschool.mobile.common.utils;

/**
 * Text checks of the form fields.
 */
public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
