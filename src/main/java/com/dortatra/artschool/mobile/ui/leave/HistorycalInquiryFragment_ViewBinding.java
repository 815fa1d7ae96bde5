/*
 * Connects a HistorycalInquiryFragment to its layout by looking up the calendar and two text views
 * in the source view and storing them in the fragment's fields. It also routes btn_detail clicks
 * to clickEvent. unbind reverses every assignment so the views no longer hold the fragment.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.dortatra.artschool.mobile.R;

public class HistorycalInquiryFragment_ViewBinding<T extends HistorycalInquiryFragment> implements Unbinder {
  protected T target;

  private View btnDetailView;

  @UiThread
  public HistorycalInquiryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has a different
    // type, so layout changes surface at bind time.
    target.monthcalendar = Utils.findRequiredViewAsType(source, R.id.monthcalendar, "field 'monthcalendar'", MonthCalendar.class);
    target.attendanceData = Utils.findRequiredViewAsType(source, R.id.attendance_data, "field 'attendanceData'", TextView.class);
    target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'clickEvent'");
    btnDetailView = view;
    // The debouncing listener ignores further clicks until it re-enables, so quick double taps
    // call clickEvent once.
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
    // target is nulled at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthcalendar = null;
    target.attendanceData = null;
    target.actual = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;

    this.target = null;
  }
}
