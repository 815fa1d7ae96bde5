/*
 * Connects LeadReceiveChildHistoryFragment to its layout. The constructor looks up the calendar,
 * the two labels and the detail button by id, stores them in the fragment's fields and wires the
 * button to clickEvent. unbind undoes all of this. The constructor runs on the UI thread and needs
 * a root view that holds every listed id.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.dortatra.artschool.mobile.R;

public class LeadReceiveChildHistoryFragment_ViewBinding<T extends LeadReceiveChildHistoryFragment> implements Unbinder {
    protected T target;
    private View btnDetailView;

    @UiThread
    public LeadReceiveChildHistoryFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup is required. The description string names the field in the error raised when
        // the id is missing or the view has another type.
        target.monthcalendar = Utils.findRequiredViewAsType(source, R.id.monthcalendar, "field 'monthcalendar'", MonthCalendar.class);
        target.attendanceData = Utils.findRequiredViewAsType(source, R.id.attendance_data, "field 'attendanceData'", TextView.class);
        target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'clickEvent'");
        btnDetailView = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one is
        // handled, then forwards to clickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.monthcalendar = null;
        target.attendanceData = null;
        target.actual = null;

        // Removes the listener, whose anonymous class captures target, so the button no longer
        // holds the fragment.
        btnDetailView.setOnClickListener(null);
        btnDetailView = null;

        this.target = null;
    }
}
