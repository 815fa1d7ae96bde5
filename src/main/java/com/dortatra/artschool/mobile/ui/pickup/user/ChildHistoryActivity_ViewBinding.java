/*
 * Connects ChildHistoryActivity's @BindView fields to views in an inflated layout and later clears
 * them. The constructor looks up each id in source, checks its type and assigns it to the matching
 * package-visible field of target. unbind sets every one of those fields and the stored target
 * back to null. The fields must be filled before the activity's initData touches them, and unbind
 * may run only once per binding.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.dortatra.artschool.mobile.R;

/**
 * Typed on T so a subclass of ChildHistoryActivity can be bound through the same fields.
 */
public class ChildHistoryActivity_ViewBinding<T extends ChildHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChildHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the
    // requested class. The quoted field name is used in that failure message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.monthcalendar = Utils.findRequiredViewAsType(source, R.id.monthcalendar, "field 'monthcalendar'", MonthCalendar.class);
    target.attendanceData = Utils.findRequiredViewAsType(source, R.id.attendance_data, "field 'attendanceData'", TextView.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    target.sendTeacher = Utils.findRequiredViewAsType(source, R.id.send_teacher, "field 'sendTeacher'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.receiveUser = Utils.findRequiredViewAsType(source, R.id.receive_user, "field 'receiveUser'", TextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the activity's fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.monthcalendar = null;
    target.attendanceData = null;
    target.sendTime = null;
    target.sendTeacher = null;
    target.receiveTime = null;
    target.receiveUser = null;
    target.statusBar = null;
    target.backText = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;

    // Dropping the reference marks this binding as cleared and stops it from holding the activity.
    this.target = null;
  }
}
