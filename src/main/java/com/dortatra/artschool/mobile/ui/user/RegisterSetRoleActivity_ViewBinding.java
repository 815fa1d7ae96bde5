/*
 * Connects RegisterSetRoleActivity's annotated fields to views found under a root view and sends
 * submit-button taps to clickEvent. The constructor looks up each id, and fails if a view is
 * missing or has the wrong type. unbind nulls every bound field, detaches the submit listener and
 * drops the target, so it can run only once per binding.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class RegisterSetRoleActivity_ViewBinding<T extends RegisterSetRoleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnSubmitView;

  @UiThread
  public RegisterSetRoleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rgbStyle = Utils.findRequiredViewAsType(source, R.id.rgb_style, "field 'rgbStyle'", RadioGroup.class);
    target.campusCard = Utils.findRequiredViewAsType(source, R.id.campus_card, "field 'campusCard'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'clickEvent'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", StateButton.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops clicks that follow a handled one in quick succession, so a
    // fast double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.Security = Utils.findRequiredViewAsType(source, R.id.Security, "field 'Security'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.rgbStyle = null;
    target.campusCard = null;
    target.btnSubmit = null;
    target.Security = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
