/*
 * Wires the six views of a questionnaire list row into a ViewHolder's fields and clears them
 * again. The constructor looks each view up by id in the row view. unbind nulls those fields and
 * drops the held target, so it must run at most once after construction.
 */
package com.dortatra.artschool.mobile.ui.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class QuestionnaireUserListItemAdapter$ViewHolder_ViewBinding<T extends QuestionnaireUserListItemAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public QuestionnaireUserListItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field.
    target.surveyName = Utils.findRequiredViewAsType(source, R.id.surveyName, "field 'surveyName'", TextView.class);
    target.begTime = Utils.findRequiredViewAsType(source, R.id.begTime, "field 'begTime'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.vistitorStatus = Utils.findRequiredViewAsType(source, R.id.vistitor_status, "field 'vistitorStatus'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", LinearLayout.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of touching an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surveyName = null;
    target.begTime = null;
    target.state = null;
    target.vistitorStatus = null;
    target.operation = null;
    target.layoutId = null;

    this.target = null;
  }
}
