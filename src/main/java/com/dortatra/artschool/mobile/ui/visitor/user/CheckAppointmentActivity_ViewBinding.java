/*
 * Connects CheckAppointmentActivity's five view fields to the views in its layout and releases
 * them again. The constructor looks up each id under source and stores the typed view on the
 * target. unbind nulls those fields and the target so that bindings can be cleared only once.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dortatra.artschool.mobile.R;

public class CheckAppointmentActivity_ViewBinding<T extends CheckAppointmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckAppointmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.contentLayout = null;
    target.moreIcon = null;

    this.target = null;
  }
}
