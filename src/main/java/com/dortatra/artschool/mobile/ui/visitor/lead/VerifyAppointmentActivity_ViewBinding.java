/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required view id in
 * the source view, casts it and writes it into the activity's package-visible fields, and wires
 * both buttons to clickEvent. unbind reverses this by clearing those fields and detaching the two
 * listeners, and it may run only once per binding.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class VerifyAppointmentActivity_ViewBinding<T extends VerifyAppointmentActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Both button views are kept so unbind can remove their click listeners after the target fields
   * are cleared.
   */
  private View btnInView;

  private View btnOutView;

  /**
   * Must run on the UI thread. Any id missing from source, or of the wrong type, makes the Utils
   * lookup throw with the quoted field description, so the layout must contain every view listed
   * here.
   */
  @UiThread
  public VerifyAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.visitorName = Utils.findRequiredViewAsType(source, R.id.visitor_name, "field 'visitorName'", TextView.class);
    target.visitorPhone = Utils.findRequiredViewAsType(source, R.id.visitor_phone, "field 'visitorPhone'", TextView.class);
    target.visitorIntend = Utils.findRequiredViewAsType(source, R.id.visitor_intend, "field 'visitorIntend'", TextView.class);
    target.weeName = Utils.findRequiredViewAsType(source, R.id.wee_name, "field 'weeName'", TextView.class);
    target.weePhone = Utils.findRequiredViewAsType(source, R.id.wee_phone, "field 'weePhone'", TextView.class);
    target.weeAddress = Utils.findRequiredViewAsType(source, R.id.wee_address, "field 'weeAddress'", TextView.class);
    View view;
    // The button is looked up as a plain view first, so the same reference can be cast into the
    // field and also receive the listener; the description names the method too, so a failed
    // lookup reports both.
    view = Utils.findRequiredView(source, R.id.btn_in, "field 'btnIn' and method 'clickEvent'");
    target.btnIn = Utils.castView(view, R.id.btn_in, "field 'btnIn'", StateButton.class);
    btnInView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, then forwards the view to clickEvent, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'clickEvent'");
    target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", StateButton.class);
    btnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Lookup order does not matter, since each field is set independently.
    target.fwlb = Utils.findRequiredViewAsType(source, R.id.fwlb, "field 'fwlb'", TextView.class);
    target.fwname = Utils.findRequiredViewAsType(source, R.id.fwname, "field 'fwname'", TextView.class);
    target.wfmane = Utils.findRequiredViewAsType(source, R.id.wfmane, "field 'wfmane'", TextView.class);
    target.bfwnasme = Utils.findRequiredViewAsType(source, R.id.bfwnasme, "field 'bfwnasme'", TextView.class);
    target.bfwnames = Utils.findRequiredViewAsType(source, R.id.bfwnames, "field 'bfwnames'", TextView.class);
    target.dhsf = Utils.findRequiredViewAsType(source, R.id.dhsf, "field 'dhsf'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every view reference the constructor set, so the activity holds none of them after
    // unbind.
    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.visitorName = null;
    target.visitorPhone = null;
    target.visitorIntend = null;
    target.weeName = null;
    target.weePhone = null;
    target.weeAddress = null;
    target.btnIn = null;
    target.btnOut = null;
    target.fwlb = null;
    target.fwname = null;
    target.wfmane = null;
    target.bfwnasme = null;
    target.bfwnames = null;
    target.dhsf = null;
    target.llName = null;

    // Listeners are removed before the references are dropped; after this the buttons no longer
    // call clickEvent.
    btnInView.setOnClickListener(null);
    btnInView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;

    // Clearing target last marks this binding as spent for the check above.
    this.target = null;
  }
}
