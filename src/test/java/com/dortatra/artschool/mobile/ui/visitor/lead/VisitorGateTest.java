/*
 * Exercises the guard's gate check end to end against the stub server. scan presses the check
 * button on the management screen, answers the capture activity with the given text and returns
 * the verify screen's intent, which each test then starts itself. The tests let a visitor in and
 * later out, let in a person entrusted to collect a child, and refuse codes that fail to parse or
 * that the server does not know. field reads the stub store while holding its monitor, because the
 * store is also used by the server side.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.content.Intent;
import android.view.View;

import com.dortatra.artschool.mobile.R;
import com.google.gson.JsonObject;
import com.maning.library.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The guard checks a scanned code at the gate (访客管理 → 核验预约) and lets its holder in or out. */
@RunWith(RobolectricTestRunner.class)
public class VisitorGateTest {

    /** Scans text from the management screen; gives the intent of the gate screen that then opens, or null. */
    private static Intent scan(ManageAppointmentActivity manage, String text) throws Exception {
        manage.findViewById(R.id.btn_manage_appoint_check).performClick();
        Intent capture = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Robolectric matches the pending request by the capture intent; 999 arrives as the result
        // code, and the scanned text comes in the ScanResult extra.
        shadowOf(manage).receiveResult(capture, 999, new Intent().putExtra("ScanResult", text));
        settle();
        // The server lookup is asynchronous, so the queue of started activities is drained on each
        // poll until the verify screen shows up. Other intents in between are thrown away, and
        // null is returned while none has come yet.
        return waitFor(() -> {
            for (Intent next; (next = shadowOf(manage).getNextStartedActivity()) != null; ) {
                if (VerifyAppointmentActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /**
     * Reads one field of the row whose key column equals id, holding the store's monitor just as
     * every other store access in these tests does.
     */
    private static String field(String table, String key, String id, String field) {
        Store store = StubServers.start();
        synchronized (store) {
            return Store.str(store.find(table, key, id), field);
        }
    }

    @Test
    public void visitorIsLetInAndOutAfterTheScan() throws Exception {
        logIn(GUARD);
        ManageAppointmentActivity manage = open(ManageAppointmentActivity.class, null);
        // The scanned text is lenient JSON with unquoted keys; with type 1 the id is a visitor id,
        // here v1.
        VerifyAppointmentActivity gate = start(scan(manage, "{id:\"v1\",type:\"1\"}"), VerifyAppointmentActivity.class);
        View screen = gate.getWindow().getDecorView();
        assertEquals("刘洋", text(screen, R.id.visitor_name));
        assertEquals("张静", text(screen, R.id.wee_name));
        // The visitor's entry status is read from wee_address.
        assertEquals("未入园", text(screen, R.id.wee_address));
        gate.findViewById(R.id.btn_in).performClick();
        assertNotNull(waitFor(gate::isFinishing));
        // the entry reaches the server after the screen has closed
        assertNotNull(waitFor(() -> field("visitors", "sVisitorId", "v1", "tEnterTime")));
        // Entry both stamps tEnterTime and sets the status text that the second scan reads back.
        assertEquals("已入园", field("visitors", "sVisitorId", "v1", "sVisitorStatus"));

        // Scanning the same code again opens the screen in its entered state, where the out button
        // is visible.
        gate = start(scan(manage, "{id:\"v1\",type:\"1\"}"), VerifyAppointmentActivity.class);
        assertEquals("已入园", text(gate.getWindow().getDecorView(), R.id.wee_address));
        assertEquals(View.VISIBLE, gate.findViewById(R.id.btn_out).getVisibility());
        gate.findViewById(R.id.btn_out).performClick();
        // Leaving stamps tLeaveTime and moves the status on to the left state.
        assertNotNull(waitFor(() -> field("visitors", "sVisitorId", "v1", "tLeaveTime")));
        assertEquals("已离园", field("visitors", "sVisitorId", "v1", "sVisitorStatus"));
    }

    @Test
    public void entrustedPickupIsLetInAfterTheScan() throws Exception {
        logIn(GUARD);
        Store store = StubServers.start();
        synchronized (store) {
            // An entrust row is added for child ch1 before the management screen opens; the scan
            // then carries the child id with type 2, not the entrust id e9.
            JsonObject e = new JsonObject();
            e.addProperty("sAccessibleId", "e9");
            e.addProperty("sType", "2");
            e.addProperty("child_id", "ch1");
            e.addProperty("receive_user_name", "王大妈");
            e.addProperty("receive_identity_card", "430104196001011234");
            store.insert("entrusts", e);
        }
        ManageAppointmentActivity manage = open(ManageAppointmentActivity.class, null);
        VerifyAppointmentActivity gate = start(scan(manage, "{id:\"ch1\",type:\"2\"}"), VerifyAppointmentActivity.class);
        View screen = gate.getWindow().getDecorView();
        assertEquals("王大妈", text(screen, R.id.visitor_name));
        assertEquals("王小明", text(screen, R.id.wee_name));
        // For an entrust, the wee views show the child's name and class instead of a visitee.
        assertEquals("大一班", text(screen, R.id.wee_phone));
        // The status appears later than the names, so it is polled, not read once.
        assertNotNull(waitFor(() -> "未入园".equals(text(screen, R.id.wee_address))));
        gate.findViewById(R.id.btn_in).performClick();
        // Entry for the entrust is written on row e9, reached through the scanned child id.
        assertNotNull(waitFor(() -> field("entrusts", "sAccessibleId", "e9", "tEnterTime")));
    }

    @Test
    public void unknownOrUnreadableCodesAreRefused() throws Exception {
        logIn(GUARD);
        ManageAppointmentActivity manage = open(ManageAppointmentActivity.class, null);
        manage.findViewById(R.id.btn_manage_appoint_check).performClick();
        Intent capture = shadowOf(manage).getNextStartedActivityForResult().intent;
        // Text that is not JSON is refused at once on the main thread, so this toast is checked
        // without waiting.
        shadowOf(manage).receiveResult(capture, 999, new Intent().putExtra("ScanResult", "not a code"));
        assertEquals("二维码验证失败！", ShadowToast.getTextOfLatestToast());
        // Runs the main looper so that the check button accepts the next click.
        settle();

        // a visitor code the server does not know
        manage.findViewById(R.id.btn_manage_appoint_check).performClick();
        capture = shadowOf(manage).getNextStartedActivityForResult().intent;
        shadowOf(manage).receiveResult(capture, 999, new Intent().putExtra("ScanResult", "{id:\"v99\",type:\"1\"}"));
        assertNotNull(waitFor(() -> "二维码无效！".equals(ShadowToast.getTextOfLatestToast())));
        // Drains every intent started so far, and none of them may be the verify screen; the
        // management screen must also stay open.
        for (Intent next; (next = shadowOf(manage).getNextStartedActivity()) != null; ) {
            assertNotEquals(VerifyAppointmentActivity.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(manage.isFinishing());
    }
}
