/*
 * Tests the leader's search over entry and exit records. SearchDemo is opened with a type extra
 * that sets which records are searched: "0" finds visitor records by visitor name, and "1" finds
 * entrust records by the delegate's name. search types the keyword, presses go and settles, so
 * each test then only waits for the list to show the expected rows.
 */
package com.dortatra.artschool.mobile.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.list;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Searching the entry and exit records by name (SearchDemo, from the records' search button). */
@RunWith(RobolectricTestRunner.class)
public class SearchDemoTest {

    /**
     * The type is passed as a string extra, not an int.
     */
    private static SearchDemo searchScreen(String type) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("type", type);
        return open(SearchDemo.class, extras);
    }

    private static void search(SearchDemo screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.search_text)).setText(keyword);
        screen.findViewById(R.id.search_go).performClick();
        settle();
    }

    @Test
    public void visitorRecordsAreFoundByName() throws Exception {
        logIn(LEADER);
        SearchDemo screen = searchScreen("0");
        search(screen, "陈");
        RecyclerView list = list(screen);
        // The adapter may still be null when the wait begins, so it is checked before counting
        // rows.
        assertNotNull(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("访客姓名：陈明", text(row(list, 0), R.id.record_name));

        // A name with no match empties the list and shows the error state with 暂无数据.
        search(screen, "张三");
        XRecyclerContentLayout content = screen.findViewById(R.id.contentLayout);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 0
                && content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("暂无数据", text(content, R.id.widget_state_msg));
    }

    @Test
    public void entrustRecordsAreFoundByDelegateAndOpenTheirCode() throws Exception {
        logIn(LEADER);
        SearchDemo screen = searchScreen("1");
        search(screen, "王秀兰");
        RecyclerView list = list(screen);
        assertNotNull(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("委托人姓名：王秀兰", text(row(list, 0), R.id.user_name));
        // Tapping an entrust row opens its QR code screen, with type "3" in the intent.
        row(list, 0).findViewById(R.id.layout_id).performClick();
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateAppointmentQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("3", qr.getStringExtra("type"));
    }
}
