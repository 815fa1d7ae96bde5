/*
 * Looks up each view that CreecievetodayAdapter.ViewHolder needs in the inflated row view and
 * stores it in the holder's fields, then clears those fields again in unbind. The constructor must
 * finish before the holder's fields are read. unbind can run only once per instance, because it
 * sets target to null at its end.
 */
package com.dortatra.artschool.mobile.adapter.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class CreecievetodayAdapter$ViewHolder_ViewBinding<T extends CreecievetodayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreecievetodayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the layout lacks that id
    // or the view has another class. A layout change therefore fails here instead of leaving a
    // null field.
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
    // A second unbind call lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.userIcon = null;
    target.userNameShort = null;
    target.userInState = null;
    target.userInTime = null;
    target.userPhone = null;
    target.userName = null;
    target.layoutId = null;

    this.target = null;
  }
}
