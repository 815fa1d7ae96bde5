/*
 * Connects the views in a TeacherReceiveChildActivity layout to that activity's fields, and sends
 * clicks on the two selection-bar buttons to its clickEvent method. The constructor runs on the UI
 * thread once the layout exists. unbind reverses every field assignment and detaches both
 * listeners, after which this binder cannot be used again.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dortatra.artschool.mobile.R;

public class TeacherReceiveChildActivity_ViewBinding<T extends TeacherReceiveChildActivity> implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, and that null is
   * what marks the binder as spent.
   */
  protected T target;

  /**
   * Button that got a click listener in the constructor, kept so unbind can detach that listener.
   */
  private View view2131297150;

  private View view2131297157;

  @UiThread
  public TeacherReceiveChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.toolbar_layout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbar_layout'");
    target.select_layout = Utils.findRequiredView(source, R.id.select_layout, "field 'select_layout'");
    // Looked up once and used for both the field and the listener, so the message names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.select_back_btn, "field 'selectBackBtn' and method 'clickEvent'");
    target.selectBackBtn = Utils.castView(view, R.id.select_back_btn, "field 'selectBackBtn'", LinearLayout.class);
    view2131297150 = view;
    // Passes the clicked view to clickEvent, which can tell the two buttons apart by id. The
    // debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.selectTitle = Utils.findRequiredViewAsType(source, R.id.select_title, "field 'selectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_more_btn, "field 'selectMoreBtn' and method 'clickEvent'");
    target.selectMoreBtn = Utils.castView(view, R.id.select_more_btn, "field 'selectMoreBtn'", LinearLayout.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backBtn = null;
    target.title = null;
    target.contentLayout = null;
    target.toolbar_layout = null;
    target.select_layout = null;
    target.selectBackBtn = null;
    target.selectTitle = null;
    target.selectMoreBtn = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.backText = null;

    // Removing the listeners drops the views' references to the activity captured inside the
    // anonymous classes.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;

    this.target = null;
  }
}
