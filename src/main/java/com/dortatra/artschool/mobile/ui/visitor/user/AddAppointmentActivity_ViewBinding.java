/*
 * Connects AddAppointmentActivity's annotated fields to views found under the given root and
 * forwards clicks to its clickEvent. The constructor assigns every field, and for the four
 * clickable views it keeps the view and installs a debouncing listener. unbind reverses this by
 * clearing every field and listener. After that the binding is spent, and a second call throws.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class AddAppointmentActivity_ViewBinding<T extends AddAppointmentActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, which makes it the guard against
   * unbinding twice.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners after the
   * target fields are cleared.
   */
  private View view2131296893;

  private View view2131296430;

  private View view2131296476;

  private View view2131297166;

  @UiThread
  public AddAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has a different type.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    // The view is looked up and cast in two steps so the raw view can be kept and given a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'clickEvent'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    view2131296893 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to clickEvent,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.sVisitorName = Utils.findRequiredViewAsType(source, R.id.sVisitorName, "field 'sVisitorName'", EditText.class);
    target.iVisitorPhone = Utils.findRequiredViewAsType(source, R.id.iVisitorPhone, "field 'iVisitorPhone'", EditText.class);
    target.tPlanArrivalTime = Utils.findRequiredViewAsType(source, R.id.tPlanArrivalTime, "field 'tPlanArrivalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btnStartTime' and method 'clickEvent'");
    target.btnStartTime = Utils.castView(view, R.id.btn_start_time, "field 'btnStartTime'", LinearLayout.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tPlanLeaveTime = Utils.findRequiredViewAsType(source, R.id.tPlanLeaveTime, "field 'tPlanLeaveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btnEndTime' and method 'clickEvent'");
    target.btnEndTime = Utils.castView(view, R.id.btn_end_time, "field 'btnEndTime'", LinearLayout.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Only the click is wired for this view, but it reaches clickEvent like the other three.
    view = Utils.findRequiredView(source, R.id.select_visitor_name, "field 'selectVisitorName' and method 'clickEvent'");
    target.selectVisitorName = Utils.castView(view, R.id.select_visitor_name, "field 'selectVisitorName'", LinearLayout.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.iIntervieweePhone = Utils.findRequiredViewAsType(source, R.id.iIntervieweePhone, "field 'iIntervieweePhone'", EditText.class);
    target.sVisitorAddress = Utils.findRequiredViewAsType(source, R.id.sVisitorAddress, "field 'sVisitorAddress'", EditText.class);
    target.sVisitorIntend = Utils.findRequiredViewAsType(source, R.id.sVisitorIntend, "field 'sVisitorIntend'", EditText.class);
    target.tPlanArrivalTimeLl = Utils.findRequiredViewAsType(source, R.id.tPlanArrivalTime_ll, "field 'tPlanArrivalTimeLl'", LinearLayout.class);
    target.timeIv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'timeIv'", ImageView.class);
    target.sVisitIdcard = Utils.findRequiredViewAsType(source, R.id.sVisitIdcard, "field 'sVisitIdcard'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after bindings were cleared fails here instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.sVisitorName = null;
    target.iVisitorPhone = null;
    target.tPlanArrivalTime = null;
    target.btnStartTime = null;
    target.tPlanLeaveTime = null;
    target.btnEndTime = null;
    target.selectVisitorName = null;
    target.iIntervieweePhone = null;
    target.sVisitorAddress = null;
    target.sVisitorIntend = null;
    target.tPlanArrivalTimeLl = null;
    target.timeIv = null;
    target.sVisitIdcard = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;

    this.target = null;
  }
}
