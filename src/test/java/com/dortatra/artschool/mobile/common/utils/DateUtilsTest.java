/*
 * Checks DateUtils in four ways. The day form it writes survives a round trip through a yyyy-MM-dd
 * parser. A date with a time of day formats back to its clock time. A null date formats as empty
 * text. A fixed date yields its weekday name.
 */
package com.dortatra.artschool.mobile.common.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    /**
     * Builds a fixed local time, 1 May 2024 at 09:05:00.000, so every formatted result is known in
     * advance.
     */
    private static Date may1At0905() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 1, 9, 5, 0);
        // Calendar.set leaves the millisecond taken from getInstance, so it is zeroed to keep the
        // built time exact.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void theDayFormIsWhatMyReceiverParsesBack() throws Exception {
        String day = DateUtils.format(may1At0905());
        assertEquals("2024-05-01", day);
        // Parses with the same pattern and the default locale, then formats again; equal text
        // shows that format and this parser agree on the day.
        Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
        assertEquals(day, DateUtils.format(parsed));
    }

    @Test
    public void strToDateReadsThePickupTimeText() {
        // As UserReceiveEntrustActivity builds it from the time picker.
        Date date = DateUtils.strToDate(DateUtils.format(new Date(), "yyyy-MM-dd") + " 09:05:00");
        assertEquals("09:05", DateUtils.format(date, "HH:mm"));
    }

    @Test
    public void aMissingTimeFormatsAsEmptyText() {
        assertEquals("", DateUtils.format(null, "HH:mm"));
    }

    @Test
    public void theWeekdayIsTheMenuDay() {
        // 1 May 2024 falls on a Wednesday, so the expected text is that weekday's name.
        assertEquals("星期三", DateUtils.getToDayWeek(may1At0905()));
    }
}
