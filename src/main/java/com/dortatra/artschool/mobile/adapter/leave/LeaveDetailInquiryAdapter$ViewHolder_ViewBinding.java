/*
 * Looks up each view field of a LeaveDetailInquiryAdapter.ViewHolder by resource id in the row
 * view, and can later clear them. The constructor fills all six fields in one pass. unbind may
 * then run at most once, after which the holder's fields are null and this binding no longer holds
 * the holder.
 */
package com.dortatra.artschool.mobile.adapter.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class LeaveDetailInquiryAdapter$ViewHolder_ViewBinding<T extends LeaveDetailInquiryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaveDetailInquiryAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same holder later; unbind reads a null here as meaning it
    // has already run.
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the view or the view is not
    // of the given class. The quoted text names the field in that error.
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.theDate = Utils.findRequiredViewAsType(source, R.id.the_date, "field 'theDate'", TextView.class);
    target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", TextView.class);
    target.totality = Utils.findRequiredViewAsType(source, R.id.totality, "field 'totality'", TextView.class);
    target.nonArrival = Utils.findRequiredViewAsType(source, R.id.nonArrival, "field 'nonArrival'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.className = null;
    target.theDate = null;
    target.actual = null;
    target.totality = null;
    target.nonArrival = null;
    target.layoutId = null;

    this.target = null;
  }
}
