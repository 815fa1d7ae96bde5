/*
 * Logs in as the guard, opens IntroduceActivity, checks that its title text is empty, and checks
 * that the back button finishes the screen.
 */
package com.dortatra.artschool.mobile.ui.introduce;

import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The school introduction (IntroduceActivity), as the guard opens it from the menu. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

    @Test
    public void guardReadsTheIntroductionAndGoesBack() throws Exception {
        TestSupport.logIn(TestSupport.GUARD);
        IntroduceActivity screen = TestSupport.open(IntroduceActivity.class, null);
        assertEquals("", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // performClick runs the click handler at once, so isFinishing can be read straight after.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
