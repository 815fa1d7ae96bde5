/*
 * Binds NoticeActivity's title-bar views, segment tab layout and page container from the inflated
 * layout into the activity's fields, and routes taps on the more button to the activity's
 * onViewClicked. The constructor does all the lookups, and unbind later clears every field it set
 * and detaches the one click listener it attached.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it attached; the other bound views need no
   * such cleanup.
   */
  private View moreBtnView;

  @UiThread
  public NoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both in case
    // the view is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    moreBtnView = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.pageFrameLeave = Utils.findRequiredViewAsType(source, R.id.page_frame_leave, "field 'pageFrameLeave'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, before any field or listener is touched.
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

    // The anonymous listener captures the activity, so clearing it stops the button from keeping
    // the activity reachable after unbind.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
