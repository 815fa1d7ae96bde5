/*
 * Starts WelcomeActivity under Robolectric, answers its storage permission request and checks
 * where it goes next. start grants or refuses the permission and passes the answer to
 * onRequestPermissionsResult; next returns the class of the first started intent that has a
 * component. A first run shows the welcome page until its button opens login, and a refusal shows
 * an alert and stays. Later runs show the default layout and open login, or open main one second
 * later when a user is stored. Tests that need a later run call start once first.
 */
package com.dortatra.artschool.mobile.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the storage permission, the first run's welcome page, and where later runs go. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The permission the splash is expected to ask for first.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Starts the splash; when it asks for the storage permission, the user gives the answer. */
    private static WelcomeActivity start(int answer) {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Null when the splash asked for no permission, in which case there is no answer to give.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            assertEquals(STORAGE, asked.requestedPermissions[0]);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // Granting on the application shadow makes later permission checks pass, not only
                // this callback.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
            }
            // Robolectric shows no system prompt, so the answer is delivered by calling the
            // callback directly.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        }
        return splash;
    }

    /** The next screen it opened (not the system's permission prompt). */
    private static String next(WelcomeActivity splash) {
        // Each call consumes the intents it reads, so a later call sees only newer starts.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                return started.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheWelcomePageWhoseButtonOpensLogin() {
        WelcomeActivity splash = start(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcome_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.default_layout).getVisibility());
        // The welcome page waits for its button, so nothing has been started yet.
        assertNull(next(splash));
        splash.findViewById(R.id.btn_submit).performClick();
        // Runs the work the click posted to the main looper before looking for the start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheAlertAndStays() {
        WelcomeActivity splash = start(PackageManager.PERMISSION_DENIED);
        // The latest dialog is the alert shown in answer to the refusal.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请允许应用读取SD卡权限！否则无法使用", shadowOf(alert).getMessage().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.welcome_layout).getVisibility());
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void laterRunOpensLogin() {
        // This first start makes the next one a later run.
        start(PackageManager.PERMISSION_GRANTED);
        WelcomeActivity splash = start(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.default_layout).getVisibility());
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithAStoredUserOpensMainAfterASecond() throws Exception {
        start(PackageManager.PERMISSION_GRANTED);
        TestSupport.logIn(TestSupport.PARENT);
        // Empties the application's queue of started activities so that only the splash's starts
        // are read below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own screens
        }
        WelcomeActivity splash = start(PackageManager.PERMISSION_GRANTED);
        // At 900 ms nothing has started; 100 ms more reaches one second, when MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }
}
