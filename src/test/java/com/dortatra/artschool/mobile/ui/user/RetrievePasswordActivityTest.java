/*
 * Drives password retrieval from the login screen's forgot entry. A code is requested for a
 * registered mobile, read back from the StubServers store with RegisterActivityTest.smsCode, and
 * submitted with a new password typed twice. On success, the form body gives way to a success
 * panel, the stored password changes, and a button leads back to login. An unregistered mobile
 * gets an alert instead of a code.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.view.View;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServers;

import static com.dortatra.artschool.mobile.ui.user.RegisterActivityTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Retrieving a password (RetrievePasswordActivity, api/retrieve/sendMessage and api/retrieve/password), from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private RetrievePasswordActivity screen;

    @Before
    public void openFromLogin() throws Exception {
        // Resetting means the parent still has the seeded password and no leftover code.
        StubServers.reset();
        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        login.findViewById(R.id.btn_forget).performClick();
        assertEquals(RetrievePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        screen = TestSupport.open(RetrievePasswordActivity.class, null);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void codeFromTheServerSetsANewPassword() throws Exception {
        type(R.id.phone, TestSupport.PARENT);
        screen.findViewById(R.id.btn_send).performClick();
        // The code is taken from what the server stored for the parent's mobile, polling until the
        // send request has been handled.
        String code = TestSupport.waitFor(() -> smsCode(TestSupport.PARENT));
        assertNotNull("a code was sent", code);
        type(R.id.code, code);
        type(R.id.password, "a1b2c3");
        type(R.id.new_password, "a1b2c3");
        // Lets the send reply finish on the main looper before submitting, as in registration step
        // 1.
        TestSupport.settle();
        screen.findViewById(R.id.btn_submit).performClick();

        // Polls until the success panel shows; the form body is then expected to be hidden.
        assertNotNull(TestSupport.waitFor(() -> screen.findViewById(R.id.success).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.body).getVisibility());
        // The server record now holds the new password.
        assertEquals("a1b2c3", StubServers.start().find("users", "mobile", TestSupport.PARENT).get("password").getAsString());
        screen.findViewById(R.id.btn_goLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownMobileGetsNoCode() throws Exception {
        // This number is not among the seeded users, so no code should be sent.
        type(R.id.phone, "13700000009");
        screen.findViewById(R.id.btn_send).performClick();
        // The refusal comes back with the server's answer, so the alert is polled for rather than
        // read at once.
        assertNotNull(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("该手机号还没有注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
