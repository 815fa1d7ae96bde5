/*
 * Types a mobile and password into the login screen through TestSupport.typeLogin and checks what
 * the app does with the server's answer. A successful login shows up in two places: the user_info
 * preference, which Gson parses back into a UserEntity, and the start of MainActivity. A refusal
 * shows up as the latest alert's message, the login button keeping its label, and no user_info
 * being stored.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.typeLogin;
import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen (LoginActivity, UserPresent, SchoolApi) against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class LoginStubServerTest {

    /**
     * Resetting the StubServers store before each test gives every test the same seeded users, so
     * a password changed in another test cannot leak in.
     */
    @Before
    public void startServers() {
        StubServers.reset();
    }

    @Test
    public void seededParentIsLoggedIn() throws Exception {
        LoginActivity screen = typeLogin("13800000001", "123456");
        AppSetting setting = AppSetting.Initial(screen);
        // waitFor polls the preference until the asynchronous login reply has been stored.
        String stored = waitFor(() -> setting.getStringPreferences("user_info"));
        assertNotNull(stored);
        UserEntity user = new Gson().fromJson(stored, UserEntity.class);
        assertEquals("u_p1", user.getUserId());
        assertEquals("家长", user.getRole());
        assertEquals("王小明", user.getChild());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity screen = typeLogin("13800000001", "654321");
        // Polls until some dialog has been shown, then takes it as the refusal.
        AlertDialog alert = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertNotNull(alert);
        assertEquals("密码错误", shadowOf(alert).getMessage().toString());
        // After the refusal, the button label is checked against its idle text.
        assertEquals("登录", ((Button) screen.findViewById(R.id.button)).getText().toString());
        assertNull(AppSetting.Initial(screen).getStringPreferences("user_info"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAsking() throws Exception {
        // An empty password is expected to be refused without a request, so the main looper is
        // idled once instead of waiting on a reply.
        LoginActivity screen = typeLogin("13800000001", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不能为空！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("登录", ((Button) screen.findViewById(R.id.button)).getText().toString());
    }
}
