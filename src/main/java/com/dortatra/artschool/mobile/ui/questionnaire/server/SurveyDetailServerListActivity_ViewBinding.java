/*
 * Binds a SurveyDetailServerListActivity to its layout. The constructor looks up each required
 * view in source by id and stores it in the matching activity field. It also attaches debounced
 * click listeners to both buttons, and both forward to the activity's clickEvent. The two button
 * views are kept here so unbind can detach their listeners and then null every bound field and the
 * target, after which a second unbind throws.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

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

public class SurveyDetailServerListActivity_ViewBinding<T extends SurveyDetailServerListActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Held only so unbind can remove the unrevised button's click listener.
   */
  private View unrevisedBtnView;

  private View revisedBtnView;

  /**
   * Each description string names the field, and the method when a listener is attached, so a
   * missing or wrongly typed view is reported by what it was meant to fill.
   */
  @UiThread
  public SurveyDetailServerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.unrevisedText = Utils.findRequiredViewAsType(source, R.id.unrevised_text, "field 'unrevisedText'", TextView.class);
    // Looked up as a plain View first so one reference can be cast for the field, saved for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.unrevised_btn, "field 'unrevisedBtn' and method 'clickEvent'");
    target.unrevisedBtn = Utils.castView(view, R.id.unrevised_btn, "field 'unrevisedBtn'", LinearLayout.class);
    unrevisedBtnView = view;
    // Both buttons call the same clickEvent with the tapped view, so the activity must tell them
    // apart by that view; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.revisedText = Utils.findRequiredViewAsType(source, R.id.revised_text, "field 'revisedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.revised_btn, "field 'revisedBtn' and method 'clickEvent'");
    target.revisedBtn = Utils.castView(view, R.id.revised_btn, "field 'revisedBtn'", LinearLayout.class);
    revisedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.contentLayout = null;
    target.unrevisedText = null;
    target.unrevisedBtn = null;
    target.revisedText = null;
    target.revisedBtn = null;

    // Listeners are removed before the references are dropped so the views stop holding callbacks
    // into the target.
    unrevisedBtnView.setOnClickListener(null);
    unrevisedBtnView = null;
    revisedBtnView.setOnClickListener(null);
    revisedBtnView = null;

    this.target = null;
  }
}
