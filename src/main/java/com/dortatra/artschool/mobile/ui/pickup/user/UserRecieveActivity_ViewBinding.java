/*
 * Binds every view field of UserRecieveActivity to a view found in the given source view and
 * routes clicks on more_btn to onViewClicked. unbind reverses this by nulling the fields and
 * removing the click listener. A binding can be released once; a second unbind throws.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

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

public class UserRecieveActivity_ViewBinding<T extends UserRecieveActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View moreBtnView;

  @UiThread
  public UserRecieveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the
    // requested type, so a layout change shows up at binding time.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", TextView.class);
    View view;
    // more_btn is fetched as a plain View first because the same view both fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    moreBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap opens the entrust screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Guards against a second unbind, since target is cleared at the end of this method.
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

    // Removing the listener drops its reference to the target before the view reference is
    // released.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
