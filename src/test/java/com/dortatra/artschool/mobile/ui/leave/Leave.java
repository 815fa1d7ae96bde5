package com.dortatra.artschool.mobile.ui.leave;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.ui.leave.Date.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** What the leave and notice job tests share beyond TestSupport: taps, rows of a tall list, the time wheels. */
final class Leave {

    /** So tall that a list makes all its rows. */
    private static final int TALL = 6000;

    private Leave() {
    }

    /** Taps a view, the main thread idle before and after (ButterKnife takes one tap per idle). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a tall screen, so that a list makes all its rows. */
    static void layOut(View v) {
        TestSupport.layOut(v, TALL);
    }

    /** The row (direct child of a list) holding a text view with the given id and text, or null. */
    static View row(ViewGroup list, int id, String text) {
        return TestSupport.row(list, TALL, id, text);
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
