/*
 * Fills the six view fields of a LeavePreviewActivity from a root view and clears them again. The
 * constructor looks up each id and assigns the matching field. unbind nulls all six fields and
 * drops the target, so a second unbind call throws.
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

public class LeavePreviewActivity_ViewBinding<T extends LeavePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeavePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.select_back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.select_title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.pageFrame = Utils.findRequiredViewAsType(source, R.id.page_frame_leave, "field 'pageFrame'", FrameLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.selectMoreBtn = Utils.findRequiredViewAsType(source, R.id.select_more_btn, "field 'selectMoreBtn'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so it may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.tabLayout = null;
    target.pageFrame = null;
    target.moreIcon = null;
    target.selectMoreBtn = null;

    this.target = null;
  }
}
