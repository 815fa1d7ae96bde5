/*
 * Checks step 2 of registration, where a role is chosen and a student or staff number is checked
 * against the server. open builds the screen with the info extra that step 1 supplies. submit is
 * the shared driver used here and by RegisterDetailsTest: it selects the radio button, types the
 * number, submits and waits for either a started screen or an alert. On success the intent carries
 * the role name and the user filled in from the matched record; on failure submit returns null and
 * the alert is left to read.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.entity.UserEntity;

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

/** Registration, step 2 (RegisterSetRoleActivity): each role's number check and the screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSetRoleActivityTest {

    private RegisterSetRoleActivity screen;

    /** Step 2 as step 1 opens it. */
    static RegisterSetRoleActivity open() throws Exception {
        UserEntity user = new UserEntity();
        user.setMobile("13700000009");
        user.setPassword("abc123");
        Bundle extras = new Bundle();
        extras.putSerializable("info", user);
        return TestSupport.open(RegisterSetRoleActivity.class, extras);
    }

    /** Picks the role, types the number and submits; the screen opened next, or null when an alert came instead. */
    static Intent submit(RegisterSetRoleActivity screen, int role, String number) throws Exception {
        // Clearing earlier alerts means the poll below cannot take an alert from a previous submit
        // as this one's answer.
        ShadowAlertDialog.reset();
        ((RadioButton) screen.findViewById(role)).setChecked(true);
        ((EditText) screen.findViewById(R.id.campus_card)).setText(number);
        screen.findViewById(R.id.btn_submit).performClick();
        // The poll ends on whichever comes first, a started activity or an alert; when both exist,
        // the intent is preferred.
        Object outcome = TestSupport.waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null ? next : ShadowAlertDialog.getLatestAlertDialog();
        });
        // Lets remaining main-looper work finish before the caller reads the screen or the alert.
        TestSupport.settle();
        // An alert means a refusal, so callers get null and read the message from
        // ShadowAlertDialog.
        return outcome instanceof Intent ? (Intent) outcome : null;
    }

    @Before
    public void openStep() throws Exception {
        // Resetting gives every test the seeded students and staff.
        StubServers.reset();
        screen = open();
    }

    /**
     * rolename is also the assertion message, so a failure names the role that went wrong.
     */
    private void leadsTo(int role, String number, Class<?> next, String rolename, String username) throws Exception {
        Intent intent = submit(screen, role, number);
        assertNotNull(rolename, intent);
        assertEquals(rolename, next.getName(), intent.getComponent().getClassName());
        assertEquals(rolename, intent.getStringExtra("rolename"));
        assertEquals(username, ((UserEntity) intent.getSerializableExtra("info")).getUsername());
    }

    @Test
    public void eachRoleIsCheckedAndLedToItsDetails() throws Exception {
        // All submits reuse one screen; getNextStartedActivity removes the intent it returns, so
        // each submit sees only its own.
        Intent parent = submit(screen, R.id.patriarch, "20190201");
        assertEquals(RegisterPatriarchActivity.class.getName(), parent.getComponent().getClassName());
        UserEntity child = (UserEntity) parent.getSerializableExtra("info");
        assertEquals("ch3", child.getChildId());
        assertEquals("陈乐乐", child.getChild());
        leadsTo(R.id.teacher, "T004", RegisterTeacherActivity.class, "老师", "周婷");
        // The same number, T004, is accepted under three teaching roles, each leading to the
        // teacher details screen with its own rolename.
        leadsTo(R.id.match, "T004", RegisterTeacherActivity.class, "配班", "周婷");
        leadsTo(R.id.nursery, "T004", RegisterTeacherActivity.class, "保育员", "周婷");
        leadsTo(R.id.lead, "L002", RegisterLeadActivity.class, "领导", "吴敏");
        leadsTo(R.id.Security, "B002", RegisterTeacherActivity.class, "保安", "郑勇");
        leadsTo(R.id.canteen, "S002", RegisterTeacherActivity.class, "食堂", "何春兰");
    }

    @Test
    public void unknownOrTakenNumbersAreRefused() throws Exception {
        assertNull(submit(screen, R.id.patriarch, "20999999"));
        assertEquals("没有找到该学号的孩子", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // T001 is refused as taken, while T004 was accepted above.
        assertNull(submit(screen, R.id.teacher, "T001"));
        assertEquals("该编号已注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(submit(screen, R.id.lead, "T004")); // a teacher's number is no leader's
        assertEquals("没有找到该编号的领导", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
