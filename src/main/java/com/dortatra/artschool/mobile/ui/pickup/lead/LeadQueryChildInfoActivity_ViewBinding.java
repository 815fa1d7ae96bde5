/*
 * Binds LeadQueryChildInfoActivity's annotated fields to views in a source view by id and routes
 * clicks on the date view to clickEvent. Each required lookup fails at once if the id is missing
 * or the view has the wrong type. unbind reverses this: it nulls every field, detaches the click
 * listener and clears the target, so a second unbind throws.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class LeadQueryChildInfoActivity_ViewBinding<T extends LeadQueryChildInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View dataView;

  @UiThread
  public LeadQueryChildInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.data, "field 'data' and method 'clickEvent'");
    target.data = Utils.castView(view, R.id.data, "field 'data'", TextView.class);
    dataView = view;
    // The debouncing listener ignores a repeat click that comes before the first one is handled,
    // so a double tap opens ChildHistoryActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btn_date, "field 'btnDate'", LinearLayout.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    target.receiveTeacherName = Utils.findRequiredViewAsType(source, R.id.receive_teacher_name, "field 'receiveTeacherName'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.receiveUserName = Utils.findRequiredViewAsType(source, R.id.receive_user_name, "field 'receiveUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.data = null;
    target.btnDate = null;
    target.sendTime = null;
    target.receiveTeacherName = null;
    target.receiveTime = null;
    target.receiveUserName = null;

    // Removing the listener drops the anonymous class's hold on the activity before the reference
    // is cleared.
    dataView.setOnClickListener(null);
    dataView = null;

    this.target = null;
  }
}
