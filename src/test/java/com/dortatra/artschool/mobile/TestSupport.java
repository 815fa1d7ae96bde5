package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dortatra.artschool.mobile.ui.user.LoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.StubServers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in servers back to their seed, a user logged in as the app does it. */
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
        enableClicks();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userName)).setText(mobile);
        ((EditText) screen.findViewById(R.id.psaaword)).setText(PASSWORD);
        screen.findViewById(R.id.button).performClick();
        assertNotNull("login of " + mobile, waitFor(() -> AppSetting.Initial(screen).getStringPreferences("user_info")));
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
}
