/*
 * Drives the leave-request screens under Robolectric for parent, teacher, nurse and leader logins,
 * checking both what the screens show and what the stub server's Store holds afterwards. Each test
 * logs in, opens LeaveRecordActivity or the type chooser, and follows each tap to the next screen
 * with next(). Lists filled from the server are polled with waitFor before anything is asserted.
 * The disease pickers are built from the Intent the chooser started, and their result is handed
 * back to the chooser by answer(). Taps, row lookups and the time wheels come from Leave and
 * TestSupport.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.leave.Leave.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 请销假: the request list of each role, a parent's request with its type and diagnosis, a request opened. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRequestTest {

    /**
     * Looked up at every call, so a lambda given to waitFor sees the list's current adapter and
     * rows.
     */
    private static RecyclerView list(LeaveRecordActivity records) {
        return records.findViewById(R.id.rv_record);
    }

    /** The disease picker the chooser opened: it answers the chooser as Android would hand its result back. */
    private static void answer(ChooseLeaveTypeActivity chooser, Intent asked, android.app.Activity picker) {
        // The tap on an entry must have made the picker call finish(); only then are its result
        // code and Intent the final ones to hand back.
        assertTrue(picker.isFinishing());
        // The chooser's started Intent is passed back, so Robolectric can match it to the request
        // code the chooser used and call its onActivityResult.
        shadowOf(chooser).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aParentAsksForASickLeaveWithADiagnosisAndSeesItListedUnread() throws Exception {
        logIn(PARENT);
        LeaveRecordActivity records = open(LeaveRecordActivity.class, null);
        // row() returns null until the server's answer has filled the list, so waitFor polls until
        // the child's row appears.
        assertNotNull(waitFor(() -> row(list(records), R.id.tv_name, "王小明")));
        assertEquals("only the own child's requests", 1, list(records).getAdapter().getItemCount());
        assertEquals("发起请假", text(records, R.id.look_btn));

        tap(records.findViewById(R.id.look_btn));
        LeaveActivity blank = next(records, LeaveActivity.class);
        tap(blank.findViewById(R.id.type_rl));
        ChooseLeaveTypeActivity chooser = next(blank, ChooseLeaveTypeActivity.class);
        // The 传染病 button is hidden until 病假 is tapped, as the next two assertions show.
        assertEquals(View.GONE, chooser.findViewById(R.id.btn_chuanranbin).getVisibility());
        tap(chooser.findViewById(R.id.btn_binjia));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.btn_chuanranbin).getVisibility());

        // 传染病: the server's list, grouped by pinyin
        tap(chooser.findViewById(R.id.btn_chuanranbin));
        // The picker is built from the Intent the chooser started, so it gets the same extras the
        // app would pass.
        Intent asked = shadowOf(chooser).getNextStartedActivity();
        CommonDiseaseActivity diseases = Robolectric.buildActivity(CommonDiseaseActivity.class, asked).setup().get();
        // The indexable layout's first child holds the entry rows. They appear only after the
        // server list arrives, so the tap waits for 水痘.
        ViewGroup entries = (ViewGroup) ((ViewGroup) diseases.findViewById(R.id.indexableLayout)).getChildAt(0);
        assertNotNull(waitFor(() -> row(entries, R.id.tv_name, "水痘")));
        tap(row(entries, R.id.tv_name, "水痘"));
        answer(chooser, asked, diseases);
        assertEquals("水痘", text(chooser, R.id.xinxi_tv));

        tap(chooser.findViewById(R.id.btn_submit));
        LeaveActivity form = next(chooser, LeaveActivity.class);
        assertEquals("病假", text(form, R.id.type_et));
        assertEquals("病假(水痘)", text(form, R.id.reason_et));
        // Start is tomorrow at 08:00 and end is the day after at 17:30. The form shows 2 days for
        // this span.
        Calendar start = at(1, 8, 0);
        Calendar end = at(2, 17, 30);
        tap(form.findViewById(R.id.startTime_rl));
        pickTime(start);
        tap(form.findViewById(R.id.endTime_rl));
        pickTime(end);
        // The minute format matches both the form's time fields and the appr_start_time the server
        // stores, so one formatted value serves both checks.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(minute.format(start.getTime()), text(form, R.id.time_et));
        assertEquals(minute.format(end.getTime()), text(form, R.id.endtime_et));
        assertEquals("2", text(form, R.id.lonetime_et));
        tap(form.findViewById(R.id.btn_submit));

        // The form sends its request asynchronously, so the approval is polled for by its start
        // time before its fields are read.
        Store store = StubServers.start();
        assertNotNull(waitFor(() -> store.find("approvals", "appr_start_time", minute.format(start.getTime()))));
        JsonObject saved = store.find("approvals", "appr_start_time", minute.format(start.getTime()));
        assertEquals("ch1", Store.str(saved, "child_id"));
        assertEquals("病假", Store.str(saved, "appr_type"));
        assertEquals("病假(水痘)", Store.str(saved, "appr_content"));
        assertEquals("2", Store.str(saved, "appr_day"));
        // the class's staff hear of it (type 10016), and the child's pickup days say 病假
        JsonObject notice = store.find("notices", "author_user_id", "u_p1");
        assertTrue(Store.str(notice, "msg_data").contains("10016"));
        // There is one receipt for each addressee, so 3 receipts means three staff members are
        // addressed.
        assertEquals(3, store.findAll("noticeReceipts", "notice_id", Store.str(notice, "notice_id")).size());
        // The loop keeps the last reception of ch1 whose theData starts with tomorrow's date. If
        // there is none, day stays null and the assertion fails.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
        JsonObject day = null;
        for (JsonObject r : store.findAll("receptions", "childId", "ch1")) {
            day = Store.str(r, "theData").startsWith(tomorrow) ? r : day;
        }
        assertEquals("0", Store.str(day, "aprovalstatus"));

        // After submitting, the form opens the record list. It now holds 2 requests: the one the
        // list showed at the start and the new one.
        LeaveRecordActivity after = next(form, LeaveRecordActivity.class);
        assertNotNull(waitFor(() -> list(after).getAdapter() != null && list(after).getAdapter().getItemCount() == 2));
        // The first row is the new request, since its times are this test's start and end.
        View first = list(after).getChildAt(0);
        assertEquals("病假", text(first, R.id.tv_reason));
        assertEquals(minute.format(start.getTime()) + " 至 " + minute.format(end.getTime()), text(first, R.id.tv_time));
        assertEquals("未读", text(first, R.id.tv_state));
    }

    @Test
    public void theOtherDiseasesPickerAnswersAFixedChoiceOfItsHeader() throws Exception {
        logIn(PARENT);
        ChooseLeaveTypeActivity chooser = open(ChooseLeaveTypeActivity.class, null);
        // Tapping 病假 first makes the 其他病 button available.
        tap(chooser.findViewById(R.id.btn_binjia));
        tap(chooser.findViewById(R.id.btn_qitabin));
        Intent asked = shadowOf(chooser).getNextStartedActivity();
        OtherDiseasesActivity diseases = Robolectric.buildActivity(OtherDiseasesActivity.class, asked).setup().get();
        assertEquals("其他病", text(diseases, R.id.title));
        ViewGroup entries = (ViewGroup) ((ViewGroup) diseases.findViewById(R.id.indexableLayout)).getChildAt(0);
        assertNotNull(waitFor(() -> row(entries, R.id.tv_name, "咳嗽")));
        GridView header = diseases.findViewById(R.id.item_header_city_gridview);
        // A click at position 1 of the header grid picks its second entry, which the chooser then
        // shows as 上感.
        header.performItemClick(header.getChildAt(1), 1, 1);
        answer(chooser, asked, diseases);
        assertEquals("上感", text(chooser, R.id.xinxi_tv));
    }

    @Test
    public void aTeacherOpeningAnUnreadRequestMarksItReadAndTellsTheParent() throws Exception {
        logIn(TEACHER);
        // The controller is kept so the list can be paused and resumed later, which makes it fetch
        // again.
        ActivityController<LeaveRecordActivity> shown = Robolectric.buildActivity(LeaveRecordActivity.class).setup();
        LeaveRecordActivity records = shown.get();
        assertNotNull(waitFor(() -> row(list(records), R.id.tv_name, "王小明")));
        assertEquals("已读", text(row(list(records), R.id.tv_name, "李朵朵"), R.id.tv_state));
        assertEquals("未读", text(row(list(records), R.id.tv_name, "王小明"), R.id.tv_state));

        // Opening the unread request as a teacher is what marks it read on the server.
        tap(row(list(records), R.id.tv_name, "王小明"));
        LeaveActivity detail = next(records, LeaveActivity.class);
        assertEquals("请假详情", text(detail, R.id.title));
        assertEquals("王小明", text(detail, R.id.name_tv));
        assertEquals("病假", text(detail, R.id.type_et));
        assertEquals("2019-05-20 08:00", text(detail, R.id.time_et));
        assertEquals("2", text(detail, R.id.lonetime_et));
        // A request that is only being viewed has no submit button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
        Store store = StubServers.start();
        assertNotNull(waitFor(() -> "已读".equals(Store.str(store.find("approvals", "appr_id", "a2"), "appr_audit_status"))));
        // told starts as any message for u_p1. The loop then switches to one whose msgData holds
        // 10019, so the assertion below fails only if no such message exists.
        JsonObject told = store.find("messages", "userId", "u_p1");
        for (JsonObject m : store.findAll("messages", "userId", "u_p1")) {
            told = Store.str(m, "msgData").contains("10019") ? m : told;
        }
        assertTrue(Store.str(told, "msgData").contains("10019"));

        // back on the list, which asks again
        shown.pause().resume();
        // The list fetched again shows the new state once its answer arrives.
        assertNotNull(waitFor(() -> "已读".equals(text(row(list(records), R.id.tv_name, "王小明"), R.id.tv_state))));

        // For a teacher, look_btn leads to TeacherReceiveChildActivity with Client set to "yes",
        // not to a new form.
        tap(records.findViewById(R.id.look_btn));
        Intent pickup = shadowOf(records).getNextStartedActivity();
        assertEquals(TeacherReceiveChildActivity.class.getName(), pickup.getComponent().getClassName());
        assertEquals("yes", pickup.getStringExtra("Client"));
    }

    @Test
    public void aParentOpensTheRequestReadOnlyAndLeavesItUnread() throws Exception {
        logIn(PARENT);
        LeaveRecordActivity records = open(LeaveRecordActivity.class, null);
        assertNotNull(waitFor(() -> row(list(records), R.id.tv_name, "王小明")));
        tap(row(list(records), R.id.tv_name, "王小明"));
        LeaveActivity detail = next(records, LeaveActivity.class);
        assertEquals("请假详情", text(detail, R.id.title));
        assertEquals("病假(上感)", text(detail, R.id.reason_et));
        assertEquals("2019-05-21 17:30", text(detail, R.id.endtime_et));
        // A parent sees the request read-only: the start time cannot be picked, and both submit
        // and the name row are hidden.
        assertFalse(detail.findViewById(R.id.startTime_rl).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.name_rl).getVisibility());
        // settle lets any pending calls finish. a2 is still 未读 afterwards, so a parent opening it
        // does not mark it read.
        settle();
        assertEquals("未读", Store.str(StubServers.start().find("approvals", "appr_id", "a2"), "appr_audit_status"));
    }

    @Test
    public void aNurseSeesHerClasssRequestsWithoutTheirState() throws Exception {
        // This number logs in the nurse of the class.
        logIn("13900000003"); // 保育员
        LeaveRecordActivity records = open(LeaveRecordActivity.class, null);
        assertNotNull(waitFor(() -> row(list(records), R.id.tv_name, "李朵朵")));
        // The nurse sees both of her class's requests. The state column and each row's state are
        // hidden.
        assertEquals(2, list(records).getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, row(list(records), R.id.tv_name, "王小明").findViewById(R.id.rl_state).getVisibility());
    }

    @Test
    public void aLeaderSeesEveryClassAndGoesOnToTheSchoolsOverview() throws Exception {
        logIn(LEADER);
        LeaveRecordActivity records = open(LeaveRecordActivity.class, null);
        // A leader's rows put the class name before the child's name.
        assertNotNull(waitFor(() -> row(list(records), R.id.tv_name, "大一班王小明")));
        assertNotNull(row(list(records), R.id.tv_name, "大一班李朵朵"));
        assertEquals(View.GONE, records.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, row(list(records), R.id.tv_name, "大一班王小明").findViewById(R.id.rl_state).getVisibility());
        // Empties the queue of started screens, so the null check below sees only what the row tap
        // started.
        while (shadowOf(records).getNextStartedActivity() != null) {
            // the screens started before this one (the login's)
        }
        tap(row(list(records), R.id.tv_name, "大一班王小明"));
        assertNull("a leader's tap opens nothing", shadowOf(records).getNextStartedActivity());

        // For a leader, look_btn opens the whole-school overview instead of a form.
        tap(records.findViewById(R.id.look_btn));
        LeavePreviewActivity overview = next(records, LeavePreviewActivity.class);
        assertEquals("全园预览", text(overview, R.id.select_title));
    }
}
