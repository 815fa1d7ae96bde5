/*
 * Checks the leader's record screens against the stub server's fixture data. In the first two
 * tests the leader reaches each screen from a button on the management screen, and the test starts
 * the launched intent by hand. listOf then waits until the tab fragment has a view and pulls out
 * its RecyclerView. The last test seeds a visitor dated today and asks the download screen for a
 * link. It copies that link from the clipboard and fetches it over real HTTP to check the
 * comma-separated body.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.leave.QueryAllAppointmentActivity;
import com.dortatra.artschool.mobile.ui.search.SearchDemo;
import com.dortatra.artschool.mobile.ui.visitor.IVisitorDownloadExcelActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.AddAppointmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.row;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leader's views of every appointment (查询访客预约), the entry and exit records and their Excel link. */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordsTest {

    /**
     * The tab fragments may not have views yet when the activity comes up, so the manager is
     * polled until an instance of the tab class has one; if several match, the first is used.
     */
    private static <F extends Fragment> RecyclerView listOf(FragmentActivity screen, Class<F> tab) throws Exception {
        F fragment = waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    return tab.cast(f);
                }
            }
            return null;
        });
        // The list sits inside an XRecyclerContentLayout with id contentLayout in the fragment's
        // view, and getRecyclerView reaches the inner list.
        return ((XRecyclerContentLayout) fragment.getView().findViewById(R.id.contentLayout)).getRecyclerView();
    }

    @Test
    public void leaderSeesEveryAppointment() throws Exception {
        logIn(LEADER);
        ManageAppointmentActivity manage = open(ManageAppointmentActivity.class, null);
        manage.findViewById(R.id.btn_manage_appoint_query).performClick();
        QueryAllAppointmentActivity all = start(shadowOf(manage).getNextStartedActivity(), QueryAllAppointmentActivity.class);
        RecyclerView list = listOf(all, QueryAppointmentFragment.class);
        // All four appointments must show, not only those the leader booked.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 4));
        // the latest planned arrival first: 王师傅 on 2019-06-11
        assertEquals("访客姓名：王师傅", text(row(list, 0), R.id.user_name));
        // Clicking a row opens the booking screen for that appointment.
        row(list, 0).findViewById(R.id.layout_id).performClick();
        assertEquals(AddAppointmentActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsShowEntryAndExitAndOpenSearchAndExcel() throws Exception {
        logIn(LEADER);
        ManageAppointmentActivity manage = open(ManageAppointmentActivity.class, null);
        manage.findViewById(R.id.btn_manage_go_out_query).performClick();
        QueryAllGoOutRecordActivity records = start(shadowOf(manage).getNextStartedActivity(), QueryAllGoOutRecordActivity.class);
        RecyclerView list = listOf(records, QueryGoOutRecordFragment.class);
        // row lays the list out before each lookup, so position 3 gets a holder even where it
        // would be off screen.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 4));
        View left = row(list, 3); // 黄丽, the earliest
        // A visitor who has left shows the left state and a leave time prefixed by its label.
        assertEquals("已离园", text(left, R.id.record_state));
        assertEquals("离园时间：2019-06-03 11:20:03", text(left, R.id.record_leave_time));

        records.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(records).getNextStartedActivity();
        assertEquals(SearchDemo.class.getName(), search.getComponent().getClassName());
        // The search and Excel screens both get type "0" as a string extra, the same value the
        // download test below passes.
        assertEquals("0", search.getStringExtra("type"));
        records.findViewById(R.id.more_btn).performClick();
        Intent excel = shadowOf(records).getNextStartedActivity();
        assertEquals(IVisitorDownloadExcelActivity.class.getName(), excel.getComponent().getClassName());
        assertEquals("0", excel.getStringExtra("type"));
    }

    @Test
    public void excelLinkServesTheMonthsVisitors() throws Exception {
        logIn(LEADER);
        Store store = StubServers.start();
        synchronized (store) {
            // deepCopy leaves fixture row v1 as it is; the copy gets a new id and name but keeps
            // v1's other fields, such as the phone checked at the end.
            JsonObject v = store.find("visitors", "sVisitorId", "v1").deepCopy();
            v.addProperty("sVisitorId", "v9");
            v.addProperty("sVisitorName", "本月访客");
            // Today's date with a fixed 09:00:00 time puts this visitor in the current month on
            // whatever day the test runs.
            v.addProperty("tPlanArrivalTime", new java.text.SimpleDateFormat("yyyy-MM-dd 09:00:00").format(new java.util.Date()));
            store.insert("visitors", v);
        }
        Bundle extras = new Bundle();
        extras.putString("type", "0");
        IVisitorDownloadExcelActivity screen = open(IVisitorDownloadExcelActivity.class, extras);
        // settle lets the link reply arrive before the copy button is pressed.
        screen.findViewById(R.id.btn_submit).performClick();
        settle();
        screen.findViewById(R.id.btn_copy).performClick();
        String link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The link must point at the importExcel endpoint with an m parameter, and the shown
        // message must begin with the same text.
        assertTrue(link, link.startsWith("http://www.download-host.example:8081/artschool/api/visitmanager/importExcel?m="));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.show_text).startsWith(link));

        // The link is fetched with a real HttpURLConnection, so the stub server has to answer at
        // the link's host and port.
        HttpURLConnection http = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, http.getResponseCode());
        String body;
        try (InputStream in = http.getInputStream()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        // Splits on CRLF; String.split drops trailing empty strings, so a final line break adds no
        // element.
        String[] lines = body.split("\r\n");
        // A header and one data row: only the visitor seeded for this month is exported, and the
        // older fixture rows are filtered out.
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("访客姓名,"));
        assertTrue(lines[1], lines[1].startsWith("本月访客,13700000001,"));
    }
}
