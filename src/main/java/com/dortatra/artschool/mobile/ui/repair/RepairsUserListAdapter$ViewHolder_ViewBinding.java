/*
 * Binds each view field of a repair-list row holder to the view with the matching id under a
 * source view, and unbinds by setting those same fields to null. Butter Knife's
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a layout
 * without any of these ids fails at construction. unbind works once; a second call throws.
 */
package com.dortatra.artschool.mobile.ui.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

/**
 * The type bound T lets one binding serve the holder class or any subclass of it.
 */
public class RepairsUserListAdapter$ViewHolder_ViewBinding<T extends RepairsUserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepairsUserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ReporName = Utils.findRequiredViewAsType(source, R.id.ReporName, "field 'ReporName'", TextView.class);
    target.ReporClient = Utils.findRequiredViewAsType(source, R.id.ReporClient, "field 'ReporClient'", TextView.class);
    target.ReporTime = Utils.findRequiredViewAsType(source, R.id.ReporTime, "field 'ReporTime'", TextView.class);
    target.sRepairStatus = Utils.findRequiredViewAsType(source, R.id.sRepairStatus, "field 'sRepairStatus'", TextView.class);
    target.ReportContent = Utils.findRequiredViewAsType(source, R.id.ReportContent, "field 'ReportContent'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.statusBtn = Utils.findRequiredViewAsType(source, R.id.status_btn, "field 'statusBtn'", LinearLayout.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
    target.layoutId1 = Utils.findRequiredViewAsType(source, R.id.layout_id1, "field 'layoutId1'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This null check is what makes unbind single-use: once target is cleared below, a repeated
    // call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ReporName = null;
    target.ReporClient = null;
    target.ReporTime = null;
    target.sRepairStatus = null;
    target.ReportContent = null;
    target.status = null;
    target.statusBtn = null;
    target.layoutId = null;
    target.layoutId1 = null;

    // Dropping the holder reference lets the holder be collected and arms the check above for any
    // later call.
    this.target = null;
  }
}
