/*
 * Assigns the ten views that TeacherReceiveChildAllActivity reads to its fields, and clears them
 * again in unbind. No click listeners are attached here; the activity sets its own back-button
 * handler.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.dortatra.artschool.mobile.R;

public class TeacherReceiveChildAllActivity_ViewBinding<T extends TeacherReceiveChildAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherReceiveChildAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'pieChart'", PieChart.class);
    target.time1Tv = Utils.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1Tv'", TextView.class);
    target.Attendance1Tv = Utils.findRequiredViewAsType(source, R.id.Attendance1_tv, "field 'Attendance1Tv'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", TextView.class);
    target.noactual = Utils.findRequiredViewAsType(source, R.id.noactual, "field 'noactual'", TextView.class);
    target.leave = Utils.findRequiredViewAsType(source, R.id.leave, "field 'leave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backBtn = null;
    target.title = null;
    target.moreBtn = null;
    target.pieChart = null;
    target.time1Tv = null;
    target.Attendance1Tv = null;
    target.day = null;
    target.actual = null;
    target.noactual = null;
    target.leave = null;

    // Dropping the target reference lets the activity be collected and marks this binder as used
    // up.
    this.target = null;
  }
}
