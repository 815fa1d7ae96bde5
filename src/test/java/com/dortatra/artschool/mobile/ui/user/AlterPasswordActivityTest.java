/*
 * Drives the password-change screen in Robolectric. The parent is logged in and the personal
 * centre's alter-password entry is clicked. The screen is then opened directly with no extras,
 * because Robolectric only records the started intent. Each test fills both password fields
 * through submit and checks three results: the message shown, the password stored for the parent's
 * mobile in the StubServers store, and whether the user_info preference survived.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.os.Bundle;
import android.widget.EditText;

import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password (AlterPasswordActivity, api/retrieve/password), from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AlterPasswordActivityTest {

    private AlterPasswordActivity screen;

    /**
     * Asserting the centre's next started activity shows that the entry leads to this screen
     * before the screen is built on its own.
     */
    @Before
    public void openFromPersonalCentre() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        PersonalCentreActivity centre = TestSupport.open(PersonalCentreActivity.class, new Bundle());
        centre.findViewById(R.id.alterPassword).performClick();
        assertEquals(AlterPasswordActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        screen = TestSupport.open(AlterPasswordActivity.class, null);
    }

    private void submit(String password, String again) {
        ((EditText) screen.findViewById(R.id.set_password)).setText(password);
        ((EditText) screen.findViewById(R.id.new_password)).setText(again);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Looks up the server record by the parent's mobile on every call, so it reflects whatever the
     * screen's request changed.
     */
    private static String password() {
        return StubServers.start().find("users", "mobile", TestSupport.PARENT).get("password").getAsString();
    }

    @Test
    public void newPasswordIsSavedAndTheUserLoggedOut() throws Exception {
        submit("654321", "654321");
        // waitFor keeps polling until the success toast shows, so the checks after it run once the
        // reply has been handled.
        assertNotNull(TestSupport.waitFor(() -> "修改成功！请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("654321", password());
        // A successful change clears the stored login, which is why the next screen started is the
        // login screen.
        assertNull(AppSetting.Initial(screen).getStringPreferences("user_info"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        submit("654321", "654320");
        // settle is called before the latest alert is read.
        TestSupport.settle();
        assertEquals("两次密码不一致！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server still holds the seeded password and user_info is kept, so a mismatch neither
        // changes the stored record nor logs the user out.
        assertEquals(TestSupport.PASSWORD, password());
        assertNotNull(AppSetting.Initial(screen).getStringPreferences("user_info"));
    }
}
