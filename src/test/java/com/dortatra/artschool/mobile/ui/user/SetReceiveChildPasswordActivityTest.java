/*
 * Drives the pickup-passcode screen through Robolectric against the stub server. Each test logs
 * in, opens the personal centre and clicks its passcode entry, then checks that this launched
 * SetReceiveChildPasswordActivity before building that screen itself. The first test edits the
 * passcode shown for the parent account through the input dialog and saves it. The second starts
 * from an account with no passcode, generates a random one and saves that. Each result is checked
 * both on screen and in the stub server's receivePasswords table, which stored reads.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickup passcode (SetReceiveChildPasswordActivity), from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class SetReceiveChildPasswordActivityTest {

    /**
     * Robolectric only records the started intent, so its class name is checked and the screen is
     * then opened separately with null extras.
     */
    private static SetReceiveChildPasswordActivity open(String mobile) throws Exception {
        TestSupport.logIn(mobile);
        PersonalCentreActivity centre = TestSupport.open(PersonalCentreActivity.class, new Bundle());
        centre.findViewById(R.id.setReceivePassword).performClick();
        assertEquals(SetReceiveChildPasswordActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        return TestSupport.open(SetReceiveChildPasswordActivity.class, null);
    }

    private static String shown(SetReceiveChildPasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.password)).getText().toString();
    }

    /**
     * Reads the passcode saved for a user straight from the stub server, so a save is checked
     * where it lands and not just on screen.
     */
    private static String stored(String userId) {
        return StubServers.start().find("receivePasswords", "userId", userId).get("password").getAsString();
    }

    @Test
    public void storedPasscodeIsShownAndATypedOneSaved() throws Exception {
        SetReceiveChildPasswordActivity screen = open(TestSupport.PARENT);
        assertEquals("246810", shown(screen));

        screen.findViewById(R.id.password).performClick();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.widget_security_input)).setText("135790");
        assertFalse(dialog.isShowing());
        assertEquals("135790", shown(screen));
        // The save is asynchronous, so the success toast is awaited before the stored row is read.
        screen.findViewById(R.id.btn_submit).performClick();
        assertNotNull(TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("135790", stored("u_p1"));
    }

    @Test
    public void withoutAPasscodeARandomOneIsSaved() throws Exception {
        // This account has no stored passcode, so the screen must prompt with a toast asking the
        // user to save one.
        SetReceiveChildPasswordActivity screen = open("13800000002");
        assertNotNull(TestSupport.waitFor(() -> "您还没有设置口令，请保存一个口令！".equals(ShadowToast.getTextOfLatestToast())));
        screen.findViewById(R.id.btn_random).performClick();
        TestSupport.settle();
        String random = shown(screen);
        // The random code must be exactly six digits; the value is also the failure message, so a
        // bad code shows up in the report.
        assertTrue(random, random.matches("\\d{6}"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertNotNull(TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(random, stored("u_p2"));
        // The saved row is also linked to the account's child, ch2, which nothing in this test
        // typed.
        assertEquals("ch2", StubServers.start().find("receivePasswords", "userId", "u_p2").get("childId").getAsString());
    }
}
