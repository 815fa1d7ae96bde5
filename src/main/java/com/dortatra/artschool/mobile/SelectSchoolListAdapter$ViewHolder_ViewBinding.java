/*
 * Fills the two view fields of a SelectSchoolListAdapter.ViewHolder with views looked up by id
 * inside the item view, and clears them on unbind. The constructor sets the fields; unbind sets
 * them and the stored target to null. A second call to unbind therefore finds target null and
 * throws IllegalStateException instead of silently doing nothing.
 */
package com.dortatra.artschool.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectSchoolListAdapter$ViewHolder_ViewBinding<T extends SelectSchoolListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectSchoolListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolName = null;
    target.layoutId = null;

    this.target = null;
  }
}
