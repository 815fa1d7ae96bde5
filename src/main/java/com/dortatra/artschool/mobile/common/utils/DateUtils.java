package com.dortatra.artschool.mobile.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text as the app shows it and sends it to the server. format(Date) gives the day form
 * "yyyy-MM-dd", which the callers send as cur_date/the_data and parse back with that pattern.
 */
public class DateUtils {

    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The day as "yyyy-MM-dd"; "" for a null date (a time the record does not have).
     */
    public static String format(Date date) {
        return format(date, DAY_PATTERN);
    }

    /**
     * The date in the given SimpleDateFormat pattern; "" for a null date.
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The moment of a millisecond time (as File.lastModified gives it).
     */
    public static Date timeToDate(long time) {
        return new Date(time);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null when the text is not in that form.
     */
    public static Date strToDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The weekday of the date, "星期一" … "星期日".
     */
    public static String getToDayWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
