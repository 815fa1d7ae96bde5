/*
 * Runs the first registration step: reaching the register screen from login, requesting an SMS
 * code for a mobile, then submitting the code and the password twice. The code is not read from
 * the UI but from the smsCodes collection of the StubServers store, through smsCode, which
 * RetrievePasswordActivityTest also uses. A correct code leads to the role step with a UserEntity
 * that carries the mobile and password. A taken mobile or a wrong code leaves an alert and no next
 * screen.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.content.Intent;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registration, step 1 (RegisterActivity, api/register/sendMessage), from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * This mobile is not among the seeded users, so it counts as new.
     */
    private static final String NEW_MOBILE = "13700000009";
    private RegisterActivity screen;

    @Before
    public void openFromLogin() throws Exception {
        // Resetting first keeps codes or users from an earlier test from changing what the send
        // step finds.
        StubServers.reset();
        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        login.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        screen = TestSupport.open(RegisterActivity.class, null);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The code the stand-in SMS service last sent to the mobile, or null. */
    static String smsCode(String mobile) {
        JsonObject sent = StubServers.start().find("smsCodes", "mobile", mobile);
        // Gives null when no code is stored for the mobile; callers poll it with waitFor until one
        // appears.
        return sent == null ? null : sent.get("code").getAsString();
    }

    private String alert() throws Exception {
        TestSupport.settle();
        return TestSupport.alert();
    }

    @Test
    public void codeFromTheServerLeadsToTheRoleStep() throws Exception {
        type(R.id.phone, NEW_MOBILE);
        screen.findViewById(R.id.btn_send).performClick();
        String code = TestSupport.waitFor(() -> smsCode(NEW_MOBILE));
        assertNotNull("a code was sent", code);
        TestSupport.settle(); // the reply that hands the screen its code comes after the server stored it
        type(R.id.code, code);
        type(R.id.password, "abc123");
        type(R.id.new_password, "abc123");
        screen.findViewById(R.id.btn_submit).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterSetRoleActivity.class.getName(), next.getComponent().getClassName());
        // The role step receives the registration so far as a serialized UserEntity in the info
        // extra.
        UserEntity user = (UserEntity) next.getSerializableExtra("info");
        assertEquals(NEW_MOBILE, user.getMobile());
        assertEquals("abc123", user.getPassword());
    }

    @Test
    public void takenMobileAndWrongCodeAreRefused() throws Exception {
        type(R.id.phone, TestSupport.PARENT);
        screen.findViewById(R.id.btn_send).performClick();
        assertNotNull(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("该手机号已注册", alert());
        // A taken mobile is refused before any code is stored for it.
        assertNull(smsCode(TestSupport.PARENT));

        type(R.id.phone, NEW_MOBILE);
        screen.findViewById(R.id.btn_send).performClick();
        String code = TestSupport.waitFor(() -> smsCode(NEW_MOBILE));
        // Chooses a code certain to differ from the sent one: 000000, unless that was the code
        // sent, in which case 111111.
        type(R.id.code, code.equals("000000") ? "111111" : "000000");
        type(R.id.password, "abc123");
        type(R.id.new_password, "abc123");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码不正确！", alert());
        // No next screen was started, so the wrong code stopped registration at this step.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
