package com.dortatra.artschool.mobile.ui.leave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.leave.Date.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.dortatra.artschool.mobile.TestSupport.settle;
import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the leave and notice job tests share: texts, alerts, the screen opened next, rows, the time wheels. */
final class Leave {

    private Leave() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message of the latest alert, or null. */
    static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Starts, as Android would, the screen the given one launches next (waiting for it); fails if it is another one. */
    static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && expected.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + started);
        }
        A a = Robolectric.buildActivity(expected, started).setup().get();
        settle();
        return a;
    }

    /** Taps a view, the main thread idle before and after (ButterKnife takes one tap per idle). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a tall screen, so that a list makes all its rows. */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The row (direct child of a list) holding a text view with the given id and text, or null. */
    static View row(ViewGroup list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            View t = v.findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** Turns the wheels of the open date dialog to the given moment and taps 确定. */
    static void pickTime(Calendar when) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        ((WheelView) d.findViewById(R.id.year_wheel)).setCurrentItem(when.get(Calendar.YEAR) - firstYear);
        ((WheelView) d.findViewById(R.id.month_wheel)).setCurrentItem(when.get(Calendar.MONTH));
        ((WheelView) d.findViewById(R.id.day_wheel)).setCurrentItem(when.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) d.findViewById(R.id.hour_wheel)).setCurrentItem(when.get(Calendar.HOUR_OF_DAY));
        ((WheelView) d.findViewById(R.id.minute_wheel)).setCurrentItem(when.get(Calendar.MINUTE));
        tap(d.findViewById(R.id.date_choose_sure));
    }

    /** A moment days from today at the given hour and minute. */
    static Calendar at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }
}
