/*
 * Puts the two views of a school list row into a ViewHolder's fields and clears them again on
 * unbind.
 */
package com.dortatra.artschool.mobile.persent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class SelectSchoolListAdapter$ViewHolder_ViewBinding<T extends SelectSchoolListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectSchoolListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, with an error naming the field, if the id is missing from the row
    // layout.
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolName = null;
    target.layoutId = null;

    this.target = null;
  }
}
