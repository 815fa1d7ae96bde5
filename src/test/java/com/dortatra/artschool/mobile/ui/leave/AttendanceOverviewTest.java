/*
 * Tests the three tabs of LeavePreviewActivity using pickup rows stored through putReception: the
 * school's figures for today, each class's row for today, and a past day picked by swiping the
 * month calendar. Each test logs in, stores rows, opens the screen and taps a tab. tab settles and
 * returns that fragment's view, whose text is polled until the data has arrived.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadDownloadExcelActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.leave.Leave.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 安全接送 of a leader or the canteen: the school's day, each class today, a day of the past. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOverviewTest {

    /**
     * Today in yyyy-MM-dd form, as LocalDate.toString gives it and as the screens show the date.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Stores a child's pickup row of a day: arrived or not, and its leave status ("3" none). */
    private static void put(String childId, String day, String arrived, String leave) {
        putReception(childId, day, "isSend", arrived, "aprovalstatus", leave);
    }

    /**
     * Taps the i-th tab, lets the switch finish and returns the i-th fragment's view, which
     * assumes the fragments are listed in tab order.
     */
    private static View tab(LeavePreviewActivity overview, int i) throws Exception {
        tap(((ViewGroup) overview.findViewById(R.id.tabLayout)).getChildAt(i));
        settle();
        return overview.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void theSchoolsDayCountsArrivedMissingAndAllChildren() throws Exception {
        logIn(LEADER);
        put("ch1", TODAY, "是", "3");
        put("ch2", TODAY, "否", "1");
        LeavePreviewActivity overview = open(LeavePreviewActivity.class, null);
        assertEquals("安全接送", text(overview, R.id.select_title));
        View day = tab(overview, 0);
        // The figures load after the tab opens, so the test polls until one arrived child is
        // shown.
        assertNotNull(waitFor(() -> "1".equals(text(day, R.id.actual))));
        assertEquals("1", text(day, R.id.noactual));
        assertEquals("3", text(day, R.id.leave));
        // One of the two children stored for today arrived, so 1 out of 2 shows as 50%.
        assertEquals("50%", text(day, R.id.Attendance1_tv));
        assertEquals(TODAY, text(day, R.id.time1_tv));

        // The select_more_btn in the title bar opens the Excel download screen.
        tap(overview.findViewById(R.id.select_more_btn));
        assertEquals(LeadDownloadExcelActivity.class.getName(),
                shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailTabListsEachClassToday() throws Exception {
        logIn(CANTEEN);
        put("ch1", TODAY, "是", "3");
        LeavePreviewActivity overview = open(LeavePreviewActivity.class, null);
        RecyclerView list = ((XRecyclerContentLayout) tab(overview, 1).findViewById(R.id.contentLayout)).getRecyclerView();
        // Waits for a second class's row so the list is filled before any row is read.
        assertNotNull(waitFor(() -> row(list, R.id.class_name, "中一班")));
        View big = row(list, R.id.class_name, "大一班");
        assertEquals(TODAY, text(big, R.id.the_date));
        assertEquals("1", text(big, R.id.actual));
        // ch1 arrived and one child of the class did not, so 1 out of 2 gives the 50% below.
        assertEquals("1", text(big, R.id.nonArrival));
        assertEquals("50%", text(big, R.id.totality));
        // No arrival is stored for this class today, so it shows 0%.
        assertEquals("0%", text(row(list, R.id.class_name, "中一班"), R.id.totality));
    }

    @Test
    public void theHistoryTabShowsTheDayPickedOnTheCalendar() throws Exception {
        logIn(LEADER);
        // A day one month back, which the swipe below lands on.
        String before = LocalDate.now().minusMonths(1).toString();
        put("ch1", before, "是", "3");
        put("ch3", before, "否", "0");
        LeavePreviewActivity overview = open(LeavePreviewActivity.class, null);
        View history = tab(overview, 2);
        // Waits for the figures of the day the tab opens on, whose first number is 0 arrived.
        assertNotNull(waitFor(() -> "0 / 3 / 3".equals(text(history, R.id.actual))));

        // a swipe from left to right: the same day of the month before
        swipeToPreviousMonth(history.findViewById(R.id.monthcalendar));
        // attendance_data shows the picked date in the same yyyy-MM-dd form as before.
        assertEquals(before, text(history, R.id.attendance_data));
        // The first number becomes 1 because ch1 is stored as arrived on that day.
        assertNotNull(waitFor(() -> "1 / 1 / 3".equals(text(history, R.id.actual))));
    }
}
