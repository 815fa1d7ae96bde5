// Stand-in for NCalendar's utils.Utils (the phone number check the app uses).
package com.necer.ncalendar.utils;

import java.util.regex.Pattern;

public final class Utils {

    /** A mainland China mobile number: 11 digits, starting 13–19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private Utils() {
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
