/*
 * Butter Knife binding for the survey list screen. The constructor finds each annotated view in
 * source and assigns it to the target's fields. It attaches debounced listeners that forward the
 * three tab buttons and the add button to clickEvent, and keeps those four views so unbind can
 * detach their listeners. unbind clears every bound field and the target, and a second call throws
 * IllegalStateException.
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

public class QuestionnaireServerFragment_ViewBinding<T extends QuestionnaireServerFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener after it has already nulled the target's matching
   * field.
   */
  private View unrevisedBtnView;

  private View revisedBtnView;

  private View completeBtnView;

  private View sendBtnView;

  @UiThread
  public QuestionnaireServerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    View view = Utils.findRequiredView(source, R.id.unrevised_btn, "field 'unrevisedBtn' and method 'clickEvent'");
    target.unrevisedBtn = Utils.castView(view, R.id.unrevised_btn, "field 'unrevisedBtn'", LinearLayout.class);
    unrevisedBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so two quick taps do not both run
    // clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The local view is reused for each clickable lookup, and its value is saved into the matching
    // field right after the cast.
    view = Utils.findRequiredView(source, R.id.revised_btn, "field 'revisedBtn' and method 'clickEvent'");
    target.revisedBtn = Utils.castView(view, R.id.revised_btn, "field 'revisedBtn'", LinearLayout.class);
    revisedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'clickEvent'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", LinearLayout.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.unrevisedText = Utils.findRequiredViewAsType(source, R.id.unrevised_text, "field 'unrevisedText'", TextView.class);
    target.revisedText = Utils.findRequiredViewAsType(source, R.id.revised_text, "field 'revisedText'", TextView.class);
    target.completeText = Utils.findRequiredViewAsType(source, R.id.complete_text, "field 'completeText'", TextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'button' and method 'clickEvent'");
    target.button = Utils.castView(view, R.id.send_btn, "field 'button'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target reference is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields drops the target's references to the views.
    target.backBtn = null;
    target.title = null;
    target.contentLayout = null;
    target.unrevisedBtn = null;
    target.revisedBtn = null;
    target.completeBtn = null;
    target.unrevisedText = null;
    target.revisedText = null;
    target.completeText = null;
    target.statusBar = null;
    target.button = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.searchIcon = null;
    target.searchBtn = null;

    // The listeners are detached through the saved views because the target's fields are already
    // null at this point.
    unrevisedBtnView.setOnClickListener(null);
    unrevisedBtnView = null;
    revisedBtnView.setOnClickListener(null);
    revisedBtnView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    // Setting this last is what makes a later unbind call throw.
    this.target = null;
  }
}
