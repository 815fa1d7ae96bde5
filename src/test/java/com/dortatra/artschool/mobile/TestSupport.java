package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.artschool.mobile.net.RxSocketService;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in servers back to their seed, a user logged in as the app does it,
 * screens opened and waited for, texts and alerts read, lists laid out, the office socket connected.
 */
public final class TestSupport {

    /** Seeded users (password 123456), by role. */
    public static final String PARENT = "13800000001", TEACHER = "13900000001", LEADER = "13900000010",
            GUARD = "13900000020", CANTEEN = "13900000030", PASSWORD = "123456";

    private TestSupport() {
    }

    /** Runs the main looper until check gives a value (10 s at most); null if it never does. */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = check.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Resets the servers and logs in through the login screen, which stores user_info as the app keeps it. */
    public static void logIn(String mobile) throws Exception {
        StubServers.reset();
        LoginActivity screen = typeLogin(mobile, PASSWORD);
        assertNotNull("login of " + mobile, waitFor(() -> AppSetting.Initial(screen).getStringPreferences("user_info")));
    }

    /** Types a mobile and password into a new login screen and taps 登录; the screen. */
    public static LoginActivity typeLogin(String mobile, String password) throws Exception {
        enableClicks();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userName)).setText(mobile);
        ((EditText) screen.findViewById(R.id.psaaword)).setText(password);
        screen.findViewById(R.id.button).performClick();
        return screen;
    }

    /** Opens a screen as its launcher would, and lets its first requests come back. */
    public static <A extends Activity> A open(Class<A> screen, android.os.Bundle extras) throws Exception {
        enableClicks();
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        A a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }

    /** Starts, as Android would, the screen the given one launches next (waiting for it); fails if it is another one. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && expected.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + started);
        }
        A a = Robolectric.buildActivity(expected, started).setup().get();
        settle();
        return a;
    }

    /** ButterKnife ignores clicks until the main looper runs what re-enables them after a click; the looper is
     * cleared between tests, so a test that ended right after a click would leave them ignored for the next. */
    private static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets pending replies reach the screen: runs the main looper for a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a TextView under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message of the latest alert, or null. */
    public static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Lays a view out 1080 wide and height tall (a list makes the rows that fit). */
    public static void layOut(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** The row (direct child of a list laid out height tall) holding a text view with the given id and text, or null. */
    public static View row(ViewGroup list, int height, int id, String text) {
        layOut(list, height);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            View t = v.findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** A sideways swipe on a month calendar, left to right: the same day of the previous month. */
    public static void swipeToPreviousMonth(View calendar) {
        layOut(calendar, 900);
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 400, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 800, 400, 0));
    }

    /**
     * Stores a child's pickup row of a day in the stand-in server: not arrived, not taken home, by the
     * parents, no leave ("3"); fields, as name/value pairs, change or add others.
     */
    public static JsonObject putReception(String childId, String day, String... fields) {
        Store s = StubServers.start();
        synchronized (s) {
            JsonObject row = new JsonObject();
            row.addProperty("childId", childId);
            row.addProperty("theData", day + " 00:00:00");
            row.addProperty("isSend", "否");
            row.addProperty("isReceive", "否");
            row.addProperty("receiveChildType", "家长");
            row.addProperty("aprovalstatus", "3");
            for (int i = 0; i < fields.length; i += 2) {
                row.addProperty(fields[i], fields[i + 1]);
            }
            return s.insert("receptions", row);
        }
    }

    /** Starts the office socket service and connects it; the handshake's reply once it came (10 s at most), else null. */
    public static String connectSocket() throws Exception {
        Robolectric.buildService(RxSocketService.class).create().startCommand(0, 1);
        RxSocketService.socketConnect();
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        return waitFor(() -> {
            String v = setting.getStringPreferences("pktype_String");
            return v != null && v.contains("auth_code") ? v : null;
        });
    }

    /** All that a stream (a download) holds. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
