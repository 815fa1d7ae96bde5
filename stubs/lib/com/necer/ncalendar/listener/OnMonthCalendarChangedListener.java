// Stand-in for NCalendar's OnMonthCalendarChangedListener.
package com.necer.ncalendar.listener;

import org.joda.time.DateTime;

public interface OnMonthCalendarChangedListener {

    void onMonthCalendarChanged(DateTime dateTime);
}
