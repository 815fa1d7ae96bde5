/*
 * Connects the activity's annotated fields to the views in its layout and routes clicks on the
 * three buttons to clickEvent. The constructor looks up each view by id, casts it to the field's
 * type and stores it in the activity, keeping the clickable views so their listeners can be
 * removed later. unbind clears every field and listener and may run only once per binding.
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

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class TeacherAffirmReceiveChildActivity_ViewBinding<T extends TeacherAffirmReceiveChildActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View viewBtnSubmit;

  private View viewBtnSpecial;

  private View viewBtnDate;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has the wrong
   * type, with the quoted field name in the message.
   */
  @UiThread
  public TeacherAffirmReceiveChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    target.receiveTeacherName = Utils.findRequiredViewAsType(source, R.id.receive_teacher_name, "field 'receiveTeacherName'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.receiveUserName = Utils.findRequiredViewAsType(source, R.id.receive_user_name, "field 'receiveUserName'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'clickEvent'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", StateButton.class);
    viewBtnSubmit = view;
    // The debouncing listener drops a repeat click that arrives before its posted reset runs, so a
    // fast double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_special, "field 'btnSpecial' and method 'clickEvent'");
    target.btnSpecial = Utils.castView(view, R.id.btn_special, "field 'btnSpecial'", StateButton.class);
    viewBtnSpecial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'clickEvent'");
    target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", LinearLayout.class);
    viewBtnDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  /**
   * A second call throws, because target is set to null at the end of the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backBtn = null;
    target.title = null;
    target.data = null;
    target.sendTime = null;
    target.receiveTeacherName = null;
    target.receiveTime = null;
    target.receiveUserName = null;
    target.btnSubmit = null;
    target.btnSpecial = null;
    target.btnDate = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnSpecial.setOnClickListener(null);
    viewBtnSpecial = null;
    viewBtnDate.setOnClickListener(null);
    viewBtnDate = null;

    this.target = null;
  }
}
