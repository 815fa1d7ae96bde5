/*
 * Binds QueryAllAppointmentActivity's title-bar views, segment tab layout and page container from
 * the inflated layout into the activity's fields. unbind nulls them again. No listeners are
 * attached, so unbind only has to clear the fields and the stored target.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;

public class QueryAllAppointmentActivity_ViewBinding<T extends QueryAllAppointmentActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Once it is null, the bindings count as released.
   */
  protected T target;

  @UiThread
  public QueryAllAppointmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is looked up as an ImageView to match the activity's moreIcon field. If the layout
    // has a different widget under this id, the lookup throws.
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.pageFrameLeave = Utils.findRequiredViewAsType(source, R.id.page_frame_leave, "field 'pageFrameLeave'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.tabLayout = null;
    target.pageFrameLeave = null;

    // Clearing the target marks the bindings as released, which makes the check above fail on any
    // later call.
    this.target = null;
  }
}
