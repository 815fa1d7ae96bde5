/*
 * Covers a teacher's own visitor appointments through the list, booking, viewing, deleting and QR
 * screens against the stub server. The public helpers are also imported by the lead-side tests.
 * start opens an activity from a captured intent after checking its class, and row(list, i) lays
 * the list out so a view holder exists. row(table, field, value) reads the store under its lock,
 * and alert reads the latest alert message. The tests seed nothing: the teacher has two booked
 * appointments, one waiting and one already entered.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A staff member's own visitor appointments (访客预约): list, booking, viewing, deleting, QR code. */
@RunWith(RobolectricTestRunner.class)
public class VisitorAppointmentTest {

    /**
     * Reaches the RecyclerView inside the screen's XRecyclerContentLayout with id contentLayout.
     */
    public static RecyclerView list(Activity screen) {
        return ((XRecyclerContentLayout) screen.findViewById(R.id.contentLayout)).getRecyclerView();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the list is then laid out at 1080 by 1920 before
     * each lookup so the holder for position i is bound. A position that still has no holder makes
     * itemView throw a NullPointerException.
     */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the screen the intent names, as the system would. */
    public static <A extends Activity> A start(Intent intent, Class<A> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is fully shown
        // before the test touches it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The message of the latest AlertView alert, or null when the latest dialog is none. */
    public static String alert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A latest dialog of any class other than android.app.AlertDialog also gives null.
        return latest instanceof AlertDialog ? shadowOf((AlertDialog) latest).getMessage().toString() : null;
    }

    /**
     * The lock is held only during the lookup; the tests use a null result to show that a row is
     * gone.
     */
    public static JsonObject row(String table, String field, String value) {
        Store store = StubServers.start();
        synchronized (store) {
            return store.find(table, field, value);
        }
    }

    @Test
    public void teacherSeesOwnAppointmentsWithTheirState() throws Exception {
        logIn(TEACHER);
        CheckAppointmentActivity screen = open(CheckAppointmentActivity.class, null);
        RecyclerView list = list(screen);
        // v1 and v2 are booked by this teacher; v3 and v4 by others
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        View first = row(list, 0);
        assertEquals("访客姓名：刘洋", text(first, R.id.user_name));
        // The state column shows the waiting text for the first row and the entered text for the
        // second.
        assertEquals("未入园", text(first, R.id.user_in_state));
        assertEquals("已入园", text(row(list, 1), R.id.user_in_state));
    }

    @Test
    public void bookingIsSavedAndOpensItsQrCode() throws Exception {
        logIn(TEACHER);
        CheckAppointmentActivity screen = open(CheckAppointmentActivity.class, null);
        screen.findViewById(R.id.more_icon).performClick();
        // The add button starts the booking screen for a result, and the interviewee phone is
        // already filled from the logged-in teacher.
        AddAppointmentActivity add = start(shadowOf(screen).getNextStartedActivityForResult().intent, AddAppointmentActivity.class);
        assertEquals("13900000001", ((EditText) add.findViewById(R.id.iIntervieweePhone)).getText().toString());
        ((EditText) add.findViewById(R.id.sVisitorName)).setText("周洁");
        ((EditText) add.findViewById(R.id.iVisitorPhone)).setText("13711112222");
        ((EditText) add.findViewById(R.id.sVisitIdcard)).setText("43010419900101123x");
        ((EditText) add.findViewById(R.id.sVisitorIntend)).setText("参观");
        // An ID ending in a lowercase x is accepted here, unlike the ten-digit one in
        // wrongBookingsAreRefused.
        add.findViewById(R.id.more_btn).performClick();

        // The save is asynchronous, so the new row is polled by visitor name instead of read once.
        JsonObject saved = waitFor(() -> row("visitors", "sVisitorName", "周洁"));
        assertNotNull(saved);
        // The booker's user id, the interviewee name and the waiting status are all filled in by
        // the app or server, and none of them was typed.
        assertEquals("u_t1", saved.get("sUserId").getAsString());
        assertEquals("张静", saved.get("sIntervieweeName").getAsString());
        assertEquals("未入园", saved.get("sVisitorStatus").getAsString());
        assertNotNull(waitFor(add::isFinishing));
        // The booking screen finishes with RESULT_OK and then starts the QR screen for the new
        // visitor.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        CreateAppointmentQRActivity qr = start(shadowOf(add).getNextStartedActivity(), CreateAppointmentQRActivity.class);
        assertEquals("周洁", text(qr.getWindow().getDecorView(), R.id.name));
        assertNotNull(waitFor(() -> qr.findViewById(R.id.qr_code_image).getVisibility() == View.VISIBLE));
    }

    @Test
    public void wrongBookingsAreRefused() throws Exception {
        logIn(TEACHER);
        Bundle extras = new Bundle();
        // Opens the screen directly as a new booking in edit mode, without going through the list.
        extras.putString("title", "添加预约");
        extras.putString("opt", "edit");
        AddAppointmentActivity add = open(AddAppointmentActivity.class, extras);
        ((EditText) add.findViewById(R.id.sVisitorName)).setText("周洁");
        ((EditText) add.findViewById(R.id.iVisitorPhone)).setText("13711112222");
        ((EditText) add.findViewById(R.id.sVisitIdcard)).setText("4301041990");
        add.findViewById(R.id.more_btn).performClick();
        assertEquals("请填写正确的身份证信息！", alert());
        settle(); // ButterKnife takes a second click only after the main looper has run

        // the server refuses a planned leave before the arrival
        ((EditText) add.findViewById(R.id.sVisitIdcard)).setText("430104199001011234");
        ((TextView) add.findViewById(R.id.tPlanArrivalTime)).setText("2030-01-02 10:00:00");
        ((TextView) add.findViewById(R.id.tPlanLeaveTime)).setText("2030-01-02 09:00:00");
        add.findViewById(R.id.more_btn).performClick();
        assertNotNull(waitFor(() -> "添加失败！请重试！".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing is stored and the screen stays open for another try.
        assertNull(row("visitors", "sVisitorName", "周洁"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void enteredVisitorCanOnlyBeViewedAndAWaitingOneDeleted() throws Exception {
        logIn(TEACHER);
        CheckAppointmentActivity screen = open(CheckAppointmentActivity.class, null);
        RecyclerView list = list(screen);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));

        // 陈明 has entered: the sheet offers only 查看
        row(list, 1).findViewById(R.id.layout_id).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Once a visitor has entered, the sheet's delete entry is gone, and affirm opens the
        // record read-only.
        assertEquals(View.GONE, sheet.findViewById(R.id.delete).getVisibility());
        sheet.findViewById(R.id.affirm).performClick();
        AddAppointmentActivity view = start(shadowOf(screen).getNextStartedActivity(), AddAppointmentActivity.class);
        EditText name = view.findViewById(R.id.sVisitorName);
        assertEquals("陈明", name.getText().toString());
        // A viewed record has its fields disabled; more_btn then opens the QR screen instead of
        // saving.
        assertFalse(name.isEnabled());
        view.findViewById(R.id.more_btn).performClick();
        CreateAppointmentQRActivity qr = start(shadowOf(view).getNextStartedActivity(), CreateAppointmentQRActivity.class);
        assertEquals("13700000002", text(qr.getWindow().getDecorView(), R.id.phone));
        // 保存 asks for the screen capture first
        qr.findViewById(R.id.btn_share).performClick();
        // Only the request code is checked; no projection result is sent back, so nothing is
        // captured or saved.
        assertEquals(CreateAppointmentQRActivity.REQUEST_MEDIA_PROJECTION, shadowOf(qr).getNextStartedActivityForResult().requestCode);

        // 刘洋 has not: deleting takes it off the server and the list
        row(list, 0).findViewById(R.id.layout_id).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.delete).getVisibility());
        sheet.findViewById(R.id.delete).performClick();
        // A confirm dialog opens over the sheet, and its submit button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit).performClick();
        // The list drops to one row only after the server replies, so it is polled; the stored row
        // and the alert are checked after that.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertNull(row("visitors", "sVisitorName", "刘洋"));
        assertEquals("删除成功", alert());
    }
}
