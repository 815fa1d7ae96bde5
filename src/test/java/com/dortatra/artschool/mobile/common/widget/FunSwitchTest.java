/*
 * Drives a FunSwitch with synthetic down and up events under Robolectric. It checks that each tap
 * flips the state once and that any touch listener sees the state from before the flip.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FunSwitchTest {

    @Test
    public void aTapFlipsTheStateAfterTouchListenersReadIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunSwitch funSwitch = new FunSwitch(activity);
        // As PushSettingActivity does: read the state in a touch listener that returns false.
        List<Boolean> seen = new ArrayList<>();
        // The listener returns false so the view's own touch handling still runs after it; it
        // records the state it sees for each event.
        funSwitch.setOnTouchListener((v, e) -> {
            seen.add(funSwitch.getState());
            return false;
        });

        tap(funSwitch);
        assertTrue(funSwitch.getState());
        // One entry for the down event and one for the up; both are false while the state ends
        // true, so the flip happens after the listener has run on the up.
        assertEquals(2, seen.size());
        assertFalse(seen.get(0));
        assertFalse(seen.get(1));

        // A second tap flips the state back, so each tap toggles rather than sets.
        tap(funSwitch);
        assertFalse(funSwitch.getState());
    }

    /**
     * Sends a down and then an up at the same point, 50 ms apart, and recycles both because
     * MotionEvent.obtain hands out pooled events.
     */
    private static void tap(FunSwitch view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
