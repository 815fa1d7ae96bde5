/*
 * Drives the leader's pickup screens under Robolectric after logging in as LEADER, with the stub
 * server's day rows seeded through putRow. The first test walks from the day's list of classes
 * into one class, then into one child's day, and then into that child's history. The second test
 * checks what a class shows on a day that has no rows. The third asks for the month's Excel link,
 * fetches it over HTTP and checks the copy to the clipboard. Each view that a load fills after the
 * screen opens is awaited with waitFor before it is read.
 */
package com.dortatra.artschool.mobile.ui.pickup;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadDownloadExcelActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryAllClassActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryChildInfoActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryClassDetailActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.pickup.Pickup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The leader's view of the day's pickups, from the notices, and the month's Excel link. */
@RunWith(RobolectricTestRunner.class)
public class LeaderPickupTest {

    @Test
    public void theDaysClassesLeadToAClassAndToAChildsDay() throws Exception {
        logIn(LEADER);
        // Only ch1 is marked as arrived, so 大一班 counts one child present and one absent. One of
        // two gives the 50% shown in totality.
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:05:00", "sendTeacherName", "张静");
        Bundle day = new Bundle();
        // "cur_data" carries the day as yyyy-MM-dd text, and the same string comes back as the
        // screen title.
        day.putString("cur_data", TODAY);
        LeadQueryAllClassActivity classes = open(LeadQueryAllClassActivity.class, day);
        RecyclerView rows = list(classes.findViewById(R.id.contentLayout));
        // The test waits for a row of another class, 中一班, so the list has loaded before 大一班's row
        // is read.
        assertNotNull(waitFor(() -> cell(rows, R.id.class_name, "中一班")));
        View big = cell(rows, R.id.class_name, "大一班");
        assertEquals("1", text(big, R.id.actual));
        assertEquals("1", text(big, R.id.nonArrival));
        assertEquals("50%", text(big, R.id.totality));
        assertEquals(TODAY, text(classes, R.id.title));

        // notice 10006 opens a class with the day
        LeadDetailEntity info = new LeadDetailEntity();
        info.setClass_id("c1");
        info.setClass_name("大一班");
        // the_data is a Date, here the current moment, so the class opens on today and finds the
        // row put above.
        info.setThe_data(new Date());
        Bundle cls = new Bundle();
        cls.putSerializable("info", info);
        LeadQueryClassDetailActivity detail = open(LeadQueryClassDetailActivity.class, cls);
        RecyclerView children = list(detail.findViewById(R.id.contentLayout));
        // 李朵朵 has no row today, so she is listed 未到, while ch1, 王小明, is 已到.
        assertNotNull(waitFor(() -> cell(children, "李朵朵")));
        assertEquals("已到", text(cell(children, "王小明"), R.id.status_text));
        assertEquals("未到", text(cell(children, "李朵朵"), R.id.status_text));

        // The tap goes to the row's layout_id view, which is what starts the child's screen.
        tap(cell(children, "王小明").findViewById(R.id.layout_id));
        LeadQueryChildInfoActivity child = next(detail, LeadQueryChildInfoActivity.class);
        // The send time is shown as hours and minutes only, so the stored TODAY + " 08:05:00"
        // reads "08:05".
        assertNotNull(waitFor(() -> "08:05".equals(text(child, R.id.send_time))));
        assertEquals("张静", text(child, R.id.receive_teacher_name));
        assertEquals(TODAY, text(child, R.id.data));
        tap(child.findViewById(R.id.data));
        // The history opened from the child's date is titled with the child's name.
        assertEquals("王小明", text(next(child, ChildHistoryActivity.class), R.id.title));
    }

    @Test
    public void aClassWithoutRecordsThatDaySaysSo() throws Exception {
        logIn(LEADER);
        LeadDetailEntity info = new LeadDetailEntity();
        info.setClass_id("c1");
        info.setClass_name("大一班");
        // This fixed past date has no row put for it, so the class has nothing to list.
        info.setThe_data(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2019-05-01"));
        Bundle cls = new Bundle();
        cls.putSerializable("info", info);
        LeadQueryClassDetailActivity detail = open(LeadQueryClassDetailActivity.class, cls);
        // The empty message sits in the content layout's state view, not in a list row.
        assertNotNull(waitFor(() -> "无数据！".equals(text(detail.findViewById(R.id.contentLayout), R.id.widget_state_msg))));
    }

    @Test
    public void theExcelLinkOfTheMonthDownloadsItsPickupsAndIsCopied() throws Exception {
        logIn(LEADER);
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:05:00", "sendTeacherName", "张静");
        // No extras are passed, yet the link the screen builds must still cover today's row, as
        // the CSV check below shows.
        LeadDownloadExcelActivity excel = open(LeadDownloadExcelActivity.class, new Bundle());
        tap(excel.findViewById(R.id.btn_submit));
        String shown = text(excel, R.id.show_text);
        assertTrue(shown, shown.startsWith("http://www.artschool.example:8081/artschool/api/excel/importExcel?m="));
        // The shown text is the link followed by a space and more words. Cutting at the first
        // space keeps only the link, which is also what the copy button must place on the
        // clipboard.
        String link = shown.substring(0, shown.indexOf(" "));

        // This is a real HTTP request, so the stub server must be serving the link.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, c.getResponseCode());
        String csv;
        try (InputStream in = c.getInputStream()) {
            csv = new String(readAll(in), StandardCharsets.UTF_8);
        }
        // Each pickup is one CSV line of day, class, child, send time and sending teacher, here
        // TODAY,大一班,王小明,TODAY 08:05:00,张静.
        assertTrue(csv, csv.contains(TODAY + ",大一班,王小明," + TODAY + " 08:05:00,张静"));

        tap(excel.findViewById(R.id.btn_copy));
        ClipboardManager clip = (ClipboardManager) excel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, String.valueOf(clip.getText()));
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }
}
