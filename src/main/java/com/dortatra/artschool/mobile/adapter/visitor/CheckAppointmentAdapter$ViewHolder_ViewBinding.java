/*
 * Binds each view of a CheckAppointmentAdapter.ViewHolder to its layout child by id, and clears
 * those fields again on unbind. The constructor fills the holder's fields from the source view,
 * and unbind nulls the same fields and drops the target. The two must therefore run in that order,
 * and unbind may run only once.
 */
package com.dortatra.artschool.mobile.adapter.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class CheckAppointmentAdapter$ViewHolder_ViewBinding<T extends CheckAppointmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckAppointmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view is not
    // of the stated class, so the item layout must contain all seven ids.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userNameShort = Utils.findRequiredViewAsType(source, R.id.user_name_short, "field 'userNameShort'", TextView.class);
    target.userInState = Utils.findRequiredViewAsType(source, R.id.user_in_state, "field 'userInState'", TextView.class);
    target.userInTime = Utils.findRequiredViewAsType(source, R.id.user_in_time, "field 'userInTime'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userNameShort = null;
    target.userInState = null;
    target.userInTime = null;
    target.userPhone = null;
    target.userName = null;
    target.layoutId = null;

    // Clearing target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
