package com.dortatra.artschool.mobile.ui.pickup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

/** What the pickup job tests share: the store's day rows, the grids, the dialogs, the calendar. */
final class Pickup {

    static final String TODAY = day(new Date());

    private Pickup() {
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** The child's row of a day in the stand-in server's store, or null. */
    static JsonObject row(String childId, String day) {
        Store s = StubServers.start();
        synchronized (s) {
            for (JsonObject row : s.findAll("receptions", "childId", childId)) {
                if (Store.str(row, "theData").startsWith(day)) {
                    return row;
                }
            }
            return null;
        }
    }

    static String field(String childId, String day, String field) {
        return Store.str(row(childId, day), field);
    }

    /** Stores a row for a child and day (fields as name/value pairs), replacing the day's row. */
    static void putRow(String childId, String day, String... fields) {
        Store s = StubServers.start();
        synchronized (s) {
            JsonObject old = row(childId, day);
            if (old != null) {
                s.remove("receptions", old);
            }
            JsonObject row = new JsonObject();
            row.addProperty("childId", childId);
            row.addProperty("theData", day + " 00:00:00");
            row.addProperty("isSend", "否");
            row.addProperty("isReceive", "否");
            row.addProperty("receiveChildType", "家长");
            row.addProperty("aprovalstatus", "3");
            row.addProperty("dateStastus", "1");
            for (int i = 0; i < fields.length; i += 2) {
                row.addProperty(fields[i], fields[i + 1]);
            }
            s.insert("receptions", row);
        }
    }

    /** The list of a screen's XRecyclerContentLayout, laid out so that its rows exist. */
    static RecyclerView list(View content) {
        RecyclerView list = ((XRecyclerContentLayout) content).getRecyclerView();
        layOut(list);
        return list;
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The row of a list whose child_name (or the given text view) reads name, or null. */
    static View cell(RecyclerView list, String name) {
        return cell(list, R.id.child_name, name);
    }

    static View cell(RecyclerView list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = v.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the latest alert, or null. */
    static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click handlers take no second click
     * until a posted runnable has run, so taps come one frame apart, as a user's do.
     */
    static void tap(View v) throws Exception {
        v.performClick();
        settle();
    }

    /** Taps 确定 on the latest DialogAlert. */
    static void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.widget_dialog_submit));
    }

    /** Types the 6-digit code into the latest password dialog. */
    static void typeCode(String code) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.widget_security_input)).append(code);
        settle();
    }

    /** Starts the screen the given one launched last, as Android would. */
    static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + started);
        }
        A a = Robolectric.buildActivity(expected, started).setup().get();
        settle();
        return a;
    }

    /** A sideways swipe on a month calendar, left to right: the same day of the previous month. */
    static void swipeToPreviousMonth(View calendar) {
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 900);
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 400, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 800, 400, 0));
    }
}
