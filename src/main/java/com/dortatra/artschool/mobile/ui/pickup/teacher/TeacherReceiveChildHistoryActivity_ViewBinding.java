/*
 * Binds the six views of TeacherReceiveChildHistoryActivity and sends clicks on the detail button
 * to its clickEvent method. unbind undoes both.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.dortatra.artschool.mobile.R;

public class TeacherReceiveChildHistoryActivity_ViewBinding<T extends TeacherReceiveChildHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The detail button, kept so unbind can detach its listener.
   */
  private View view2131296428;

  @UiThread
  public TeacherReceiveChildHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.monthcalendar = Utils.findRequiredViewAsType(source, R.id.monthcalendar, "field 'monthcalendar'", MonthCalendar.class);
    target.attendanceData = Utils.findRequiredViewAsType(source, R.id.attendance_data, "field 'attendanceData'", TextView.class);
    target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'clickEvent'");
    target.btnDetail = Utils.castView(view, R.id.btn_detail, "field 'btnDetail'", LinearLayout.class);
    view2131296428 = view;
    // The debouncing base class drops rapid repeat clicks before clickEvent sees them.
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
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backBtn = null;
    target.title = null;
    target.monthcalendar = null;
    target.attendanceData = null;
    target.actual = null;
    target.btnDetail = null;

    // Detaching the listener releases the activity captured by the anonymous class.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;

    this.target = null;
  }
}
