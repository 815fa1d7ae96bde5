package com.dortatra.artschool.mobile.ui.leave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Leave duration from the start and end times picked in DateChooseWheelViewDialog.
 */
public class TimeUtill {

    /** The form DateChooseWheelViewDialog hands back. */
    public static final String PATTERN = "yyyy-MM-dd HH:mm";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Number of days from start to end, a started day counting as a whole one (08:00 to 17:00 of
     * the same day is 1, 1 May 08:00 to 3 May 08:00 is 2). Negative when end lies before start.
     * "0" while either value is not a picked time yet (still the field's placeholder).
     */
    public static String getTimeDifference(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return "0";
        }
        long diff = endDate.getTime() - startDate.getTime();
        long days = diff >= 0 ? (diff + DAY_MILLIS - 1) / DAY_MILLIS : -((-diff + DAY_MILLIS - 1) / DAY_MILLIS);
        return String.valueOf(days);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
