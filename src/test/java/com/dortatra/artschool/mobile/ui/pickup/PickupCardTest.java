/*
 * Checks that the pickup card screens load their data for two roles. A parent's card shows the
 * child, the class and today's date, and a guard's card shows today's date. Both are awaited,
 * since the data arrives after the screen opens.
 */
package com.dortatra.artschool.mobile.ui.pickup;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederCardActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederSecurityCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.pickup.Pickup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The pickup cards (接送卡) of a parent and of a guard. */
@RunWith(RobolectricTestRunner.class)
public class PickupCardTest {

    @Test
    public void theParentsCardShowsTheChildTheClassAndToday() throws Exception {
        logIn(PARENT);
        // No extras are passed, so the card finds the child from the logged-in parent.
        LeadFeederCardActivity card = open(LeadFeederCardActivity.class, null);
        assertNotNull(waitFor(() -> "王小明".equals(text(card, R.id.personname))));
        assertEquals("大一班", text(card, R.id.classs));
        assertEquals(TODAY, text(card, R.id.textView7));
    }

    @Test
    public void theGuardsCardShowsToday() throws Exception {
        logIn(GUARD);
        LeadFeederSecurityCardActivity card = open(LeadFeederSecurityCardActivity.class, null);
        assertNotNull(waitFor(() -> TODAY.equals(text(card, R.id.textView7))));
    }
}
