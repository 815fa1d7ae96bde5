/*
 * Fills the thirteen view fields of TeacherReceiveListAdapter.ViewHolder from the row view and
 * clears them in unbind. Lookups run in the constructor, on the UI thread, before the adapter
 * touches any field. unbind nulls the fields and then target, so any later unbind call throws.
 */
package com.dortatra.artschool.mobile.adapter.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.MaterialProgressBar;

public class TeacherReceiveListAdapter$ViewHolder_ViewBinding<T extends TeacherReceiveListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherReceiveListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the field, so layout edits must keep these ids and types.
    target.upDate = Utils.findRequiredViewAsType(source, R.id.up_date, "field 'upDate'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    // Both progress bars must be MaterialProgressBar instances in the layout for the typed lookup
    // to succeed.
    target.progressUp = Utils.findRequiredViewAsType(source, R.id.progress_up, "field 'progressUp'", MaterialProgressBar.class);
    target.statusUp = Utils.findRequiredViewAsType(source, R.id.status_up, "field 'statusUp'", TextView.class);
    target.childNameUp = Utils.findRequiredViewAsType(source, R.id.child_name_up, "field 'childNameUp'", TextView.class);
    target.downDate = Utils.findRequiredViewAsType(source, R.id.down_date, "field 'downDate'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.progressDown = Utils.findRequiredViewAsType(source, R.id.progress_down, "field 'progressDown'", MaterialProgressBar.class);
    target.statusDown = Utils.findRequiredViewAsType(source, R.id.status_down, "field 'statusDown'", TextView.class);
    target.childNameDown = Utils.findRequiredViewAsType(source, R.id.child_name_down, "field 'childNameDown'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached only if unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.upDate = null;
    target.up = null;
    target.teacherName = null;
    target.progressUp = null;
    target.statusUp = null;
    target.childNameUp = null;
    target.downDate = null;
    target.down = null;
    target.userName = null;
    target.progressDown = null;
    target.statusDown = null;
    target.childNameDown = null;
    target.layoutId = null;

    // Clearing target last means the null check above guards every later call.
    this.target = null;
  }
}
