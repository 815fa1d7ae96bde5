/*
 * Checks how the leave form refuses requests: its own checks on missing fields and on an end
 * before the start, and the server's refusals, which the form shows as alerts. Every test logs in
 * as the parent and fills a form opened with type 事假. approvals() counts ch1's approvals in the
 * Store. It stays at 1 when a request is refused and reaches 2 only when one is accepted.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.os.Bundle;

import com.dortatra.artschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.leave.Leave.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What a leave request must be: the form's own checks, and the three refusals of the server as the form shows them. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRulesTest {

    /** The form as the type chooser opens it, for a 事假. */
    private static LeaveActivity form() throws Exception {
        // The bundle holds what the chooser would pass, so groupType fills in the type and the
        // form's first check passes.
        Bundle chosen = new Bundle();
        chosen.putString("groupType", "事假");
        return open(LeaveActivity.class, chosen);
    }

    /**
     * The start wheels are set before the end wheels, because picking the end is when the form
     * compares the two times.
     */
    private static void times(LeaveActivity form, Calendar start, Calendar end) throws Exception {
        tap(form.findViewById(R.id.startTime_rl));
        pickTime(start);
        tap(form.findViewById(R.id.endTime_rl));
        pickTime(end);
    }

    /**
     * Counts ch1's approvals in the Store. Each test expects 1 before its own submission.
     */
    private static int approvals() {
        return StubServers.start().findAll("approvals", "child_id", "ch1").size();
    }

    @Test
    public void theFormNamesTheFirstMissingField() throws Exception {
        logIn(PARENT);
        LeaveActivity blank = open(LeaveActivity.class, null);
        tap(blank.findViewById(R.id.btn_submit));
        assertEquals("请选择请假类型！", alert());
        LeaveActivity typed = form();
        tap(typed.findViewById(R.id.btn_submit));
        assertEquals("请选择开始时间！", alert());
        tap(typed.findViewById(R.id.startTime_rl));
        pickTime(at(1, 8, 0));
        // With only a start chosen, the day count shows "0".
        assertEquals("0", text(typed, R.id.lonetime_et));
        tap(typed.findViewById(R.id.btn_submit));
        assertEquals("请选择结束时间！", alert());
        // settle lets any call finish. The count stays 1, so the missing end time stopped the
        // request in the form.
        settle();
        assertEquals(1, approvals());
    }

    @Test
    public void anEndBeforeTheStartIsFlaggedAndRefused() throws Exception {
        logIn(PARENT);
        LeaveActivity form = form();
        // The end, 08:00, comes before the start, 17:00, on the same day. The form warns as soon
        // as the end is picked and shows -1 days.
        times(form, at(1, 17, 0), at(1, 8, 0));
        assertEquals("结束时间不能小于开始时间！", alert());
        assertEquals("-1", text(form, R.id.lonetime_et));
        tap(form.findViewById(R.id.btn_submit));
        // Submitting is still possible, and the refusal arrives later as an alert, so it is polled
        // for.
        assertNotNull(waitFor(() -> "请正确输入请假信息!!!".equals(alert())));
        assertEquals(1, approvals());
    }

    @Test
    public void aChildEntrustedToSomeoneOnOneOfTheDaysGetsNoLeave() throws Exception {
        logIn(PARENT);
        // Marks the day after tomorrow as entrusted for ch1, which lies inside the requested span
        // from tomorrow to three days on.
        putReception("ch1", new SimpleDateFormat("yyyy-MM-dd").format(at(2, 0, 0).getTime()), "receiveChildType", "委托");
        LeaveActivity form = form();
        times(form, at(1, 8, 0), at(3, 17, 30));
        tap(form.findViewById(R.id.btn_submit));
        assertNotNull(waitFor(() -> "孩子已经委托他人接送!!!禁止请假!!!".equals(alert())));
        assertEquals(1, approvals());
    }

    @Test
    public void aSecondRequestForTheSameTimeIsRefused() throws Exception {
        logIn(PARENT);
        LeaveActivity form = form();
        times(form, at(1, 8, 0), at(1, 17, 30));
        tap(form.findViewById(R.id.btn_submit));
        // The first request is accepted and the form opens the list, so the count reaches 2.
        next(form, LeaveRecordActivity.class);
        assertEquals(2, approvals());

        // the form stays under the list: sent again
        tap(form.findViewById(R.id.btn_submit));
        // Sending the same times again is refused, and the count stays at 2.
        assertNotNull(waitFor(() -> "已经请过假！！！".equals(alert())));
        assertEquals(2, approvals());
    }
}
