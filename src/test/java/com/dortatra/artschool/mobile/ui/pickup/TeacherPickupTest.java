/*
 * Drives the class teacher's pickup screens under Robolectric as TEACHER, starting from the roll
 * of two children, 王小明 (ch1) and 李朵朵 (ch2). roll opens the roll and waits for its rows. Tapping a
 * child opens the affirm screen, or the entrust screen when the day's row is marked 委托. Arrivals
 * are confirmed through a dialog and pickups through the parent's six-digit code typed by
 * typeCode, and each test checks the stored row with field once the screen answers. The last test
 * reads the statistics and history screens reached from the tools dialog.
 */
package com.dortatra.artschool.mobile.ui.pickup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherEntrustReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildAllActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildHistoryActivity;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.pickup.Pickup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The class teacher's safe pickup (安全接送): the roll, confirming arrivals and pickups, the figures. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPickupTest {

    /** Opens the roll as the menu tile does and waits for the class. */
    private static RecyclerView roll(TeacherReceiveChildActivity[] screen) throws Exception {
        // The screen is handed back through the one-element array, so one call gives the caller
        // both the activity and its laid-out list.
        screen[0] = open(TeacherReceiveChildActivity.class, null);
        RecyclerView list = list(screen[0].findViewById(R.id.contentLayout));
        // Waiting for 李朵朵 ensures the class's rows have loaded.
        assertNotNull(waitFor(() -> cell(list, "李朵朵")));
        return list;
    }

    @Test
    public void aTapOnTheRollConfirmsAnArrivalThenThePickupByTheParentsCode() throws Exception {
        logIn(TEACHER);
        TeacherReceiveChildActivity[] roll = new TeacherReceiveChildActivity[1];
        RecyclerView list = roll(roll);
        assertEquals("安全接送", text(roll[0], R.id.title));
        assertEquals(2, list.getAdapter().getItemCount());
        // not arrived: 未到, or 缺勤 from 13:00
        assertTrue(Arrays.asList("未到", "缺勤").contains(text(cell(list, "王小明"), R.id.status_text)));

        tap(cell(list, "王小明").findViewById(R.id.layout_id));
        TeacherAffirmReceiveChildActivity affirm = next(roll[0], TeacherAffirmReceiveChildActivity.class);
        // With no arrival recorded, the button offers 确认接孩. Once confirmed, it turns to 取消确认, and
        // the sending teacher becomes the logged-in teacher, 张静.
        assertNotNull(waitFor(() -> "确认接孩".equals(text(affirm, R.id.btn_submit))));
        tap(affirm.findViewById(R.id.btn_submit));
        confirm();
        assertNotNull(waitFor(() -> "取消确认".equals(text(affirm, R.id.btn_submit))));
        assertEquals("张静", text(affirm, R.id.receive_teacher_name));
        assertEquals("是", field("ch1", TODAY, "isSend"));
        // The arrival also sends a 接送提醒 message to the parent, user u_p1, whose data carries
        // 10003.
        JsonObject told = StubServers.start().find("messages", "msgTitle", "接送提醒");
        assertEquals("u_p1", Store.str(told, "userId"));
        assertTrue(Store.str(told, "msgData").contains("10003"));

        // btn_special opens the code dialog. 246810 is the code that hands the child to 王建国.
        tap(affirm.findViewById(R.id.btn_special));
        typeCode("246810");
        assertNotNull(waitFor(() -> "王建国".equals(text(affirm, R.id.receive_user_name))));
        assertEquals("是", field("ch1", TODAY, "isReceive"));
    }

    @Test
    public void aWrongCodeAndAnEntrustedChildNotArrivedAreRefused() throws Exception {
        logIn(TEACHER);
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "sendTeacherName", "张静");
        TeacherReceiveChildActivity[] roll = new TeacherReceiveChildActivity[1];
        tap(cell(roll(roll), "王小明").findViewById(R.id.layout_id));
        TeacherAffirmReceiveChildActivity affirm = next(roll[0], TeacherAffirmReceiveChildActivity.class);
        // The child has already arrived, so the screen opens showing 取消确认.
        assertNotNull(waitFor(() -> "取消确认".equals(text(affirm, R.id.btn_submit))));
        tap(affirm.findViewById(R.id.btn_special));
        typeCode("111111");
        assertNotNull(waitFor(() -> "口令错误".equals(alert())));
        // A wrong code leaves isReceive at 否.
        assertEquals("否", field("ch1", TODAY, "isReceive"));

        // putRow replaces the whole row, so this one drops isSend: the child is entrusted but has
        // not arrived.
        putRow("ch1", TODAY, "receiveChildType", "委托", "receiveUserName", "王秀兰");
        tap(cell(roll(roll), "王小明").findViewById(R.id.layout_id));
        // An entrusted row opens the entrust screen instead of the affirm screen.
        TeacherEntrustReceiveChildActivity entrust = next(roll[0], TeacherEntrustReceiveChildActivity.class);
        tap(entrust.findViewById(R.id.btn_submit));
        typeCode("246810");
        // The right code is still refused here, because the child has not arrived.
        assertNotNull(waitFor(() -> "孩子还未入园".equals(alert())));
        assertEquals("否", field("ch1", TODAY, "isReceive"));
    }

    @Test
    public void aLongPressSelectsChildrenWhoseArrivalIsConfirmedTogether() throws Exception {
        logIn(TEACHER);
        TeacherReceiveChildActivity[] roll = new TeacherReceiveChildActivity[1];
        RecyclerView list = roll(roll);
        // The long press enters selection mode. Each select_btn then adds a row, and the title
        // counts the rows selected.
        cell(list, "王小明").findViewById(R.id.layout_id).performLongClick();
        assertEquals(View.VISIBLE, roll[0].findViewById(R.id.select_layout).getVisibility());
        tap(cell(list, "王小明").findViewById(R.id.select_btn));
        tap(cell(list, "李朵朵").findViewById(R.id.select_btn));
        assertEquals("已选择2项", text(roll[0], R.id.select_title));
        // select_more_btn confirms the arrival of every selected child in one action.
        tap(roll[0].findViewById(R.id.select_more_btn));

        // arrived: 已到 before noon, 待接 after
        assertNotNull(waitFor(() -> cell(list, "李朵朵") != null && cell(list, "王小明") != null
                && Arrays.asList("已到", "待接").contains(text(cell(list, "李朵朵"), R.id.status_text))
                && Arrays.asList("已到", "待接").contains(text(cell(list, "王小明"), R.id.status_text))));
        // Selection mode closes afterwards, and ch2's sending teacher is now the logged-in
        // teacher.
        assertEquals(View.GONE, roll[0].findViewById(R.id.select_layout).getVisibility());
        assertEquals("张静", field("ch2", TODAY, "sendTeacherName"));
    }

    @Test
    public void anEntrustedPickupIsConfirmedWithTheParentsCodeOrRefused() throws Exception {
        logIn(TEACHER);
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "receiveChildType", "委托",
                "receiveUserName", "王秀兰", "receiveChildNick", "外婆", "receiveTime", TODAY + " 17:30:00", "receiveChildDescribe", "外婆来接");
        TeacherReceiveChildActivity[] roll = new TeacherReceiveChildActivity[1];
        RecyclerView list = roll(roll);
        // The roll marks an entrusted child 委托 instead of showing an arrival state.
        assertEquals("委托", text(cell(list, "王小明"), R.id.status_text));

        tap(cell(list, "王小明").findViewById(R.id.layout_id));
        TeacherEntrustReceiveChildActivity entrust = next(roll[0], TeacherEntrustReceiveChildActivity.class);
        assertEquals("王秀兰", text(entrust, R.id.entrust_name));
        assertEquals("外婆", text(entrust, R.id.relation));
        assertEquals(TODAY + " 17:30:00", text(entrust, R.id.predict_time));
        // The parent's phone number loads after the screen opens, so it alone is awaited.
        assertNotNull(waitFor(() -> "13800000001".equals(text(entrust, R.id.user_phone))));

        tap(entrust.findViewById(R.id.btn_submit));
        typeCode("246810");
        // The parent's code confirms the entrusted pickup, and the button turns to 已确认.
        assertNotNull(waitFor(() -> "已确认".equals(text(entrust, R.id.btn_submit))));
        assertEquals("确认成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("是", field("ch1", TODAY, "isReceive"));

        // A second entrust, on ch2, is refused instead, and refusing turns the pickup type back to
        // 家长.
        putRow("ch2", TODAY, "isSend", "是", "receiveChildType", "委托", "receiveUserName", "赵六");
        tap(cell(roll(roll), "李朵朵").findViewById(R.id.layout_id));
        TeacherEntrustReceiveChildActivity other = next(roll[0], TeacherEntrustReceiveChildActivity.class);
        tap(other.findViewById(R.id.btn_refuse));
        assertNotNull(waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("家长", field("ch2", TODAY, "receiveChildType"));
    }

    /** The label left of a figure, on its row. */
    private static String label(View figure) {
        // The label is taken as the first child of the figure's parent, so each figure's row must
        // keep its label first.
        return ((TextView) ((ViewGroup) figure.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void theToolsShowTodaysFiguresAndThoseOfADayPicked() throws Exception {
        logIn(TEACHER);
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00");
        TeacherReceiveChildActivity[] roll = new TeacherReceiveChildActivity[1];
        roll(roll);
        tap(roll[0].findViewById(R.id.more_btn));
        // The tools dialog from more_btn leads to the figures, and opening it a second time below
        // leads to the history.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.statistics_btn));
        TeacherReceiveChildAllActivity all = next(roll[0], TeacherReceiveChildAllActivity.class);
        assertNotNull(waitFor(() -> "2".equals(text(all, R.id.actual))));
        assertEquals("1", text(all, R.id.noactual));
        // The ids and labels cross: R.id.actual holds 2 under 应到, and noactual holds 1 under 实到,
        // and 1 of 2 is the 50%.
        assertEquals("应到", label(all.findViewById(R.id.actual)));
        assertEquals("实到", label(all.findViewById(R.id.noactual)));
        assertEquals("50%", text(all, R.id.Attendance1_tv));

        tap(roll[0].findViewById(R.id.more_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.history_btn));
        TeacherReceiveChildHistoryActivity history = next(roll[0], TeacherReceiveChildHistoryActivity.class);
        // The history's figure reads as three numbers, and today it is 1 / 2 / 0 with ch1 arrived.
        assertNotNull(waitFor(() -> "1 / 2 / 0".equals(text(history, R.id.actual))));
        String before = day(LocalDate.now().minusMonths(1).toDate());
        putRow("ch1", before, "isSend", "是");
        // A month back ch1 has arrived, and ch2's row is put with aprovalstatus "1" and
        // dateStastus "0". This moves one child from the second number to the third, giving 1 / 1
        // / 1.
        putRow("ch2", before, "aprovalstatus", "1", "dateStastus", "0");
        swipeToPreviousMonth(history.findViewById(R.id.monthcalendar));
        assertNotNull(waitFor(() -> "1 / 1 / 1".equals(text(history, R.id.actual))));
        assertEquals(before, text(history, R.id.attendance_data));
    }
}
