// Stand-in for AndroidUtilCode's TimeUtils (text to Date).
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when time does not fit. */
    public static Date string2Date(String time) {
        return string2Date(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    /** Parses time with format; null when it does not fit. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
