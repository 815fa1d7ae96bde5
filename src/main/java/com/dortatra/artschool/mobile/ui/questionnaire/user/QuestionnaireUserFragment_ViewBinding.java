/*
 * Puts the layout's views into a QuestionnaireUserFragment's fields and hooks up its click
 * handlers, then undoes all of it on unbind. The constructor looks each view up in source by id,
 * and the four clickable views are also kept here so their listeners can be removed later. unbind
 * nulls the target's fields, detaches those listeners and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dortatra.artschool.mobile.R;

public class QuestionnaireUserFragment_ViewBinding<T extends QuestionnaireUserFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * These fields hold the clickable views only so unbind can detach their listeners:
   * view2131296560 is complete_btn, view2131297373 unrevised_btn, view2131297073 revised_btn and
   * view2131296893 more_btn.
   */
  private View view2131296560;

  private View view2131297373;

  private View view2131297073;

  private View view2131296893;

  @UiThread
  public QuestionnaireUserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type makes the lookup throw, naming the field in the
    // message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    view = Utils.findRequiredView(source, R.id.unrevised_btn, "field 'unrevisedBtn' and method 'clickEvent'");
    target.unrevisedBtn = Utils.castView(view, R.id.unrevised_btn, "field 'unrevisedBtn'", LinearLayout.class);
    view2131297373 = view;
    // Each of the three tabs forwards to clickEvent, which switches on the view id; the debouncing
    // listener ignores a second tap that comes before its reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revised_btn, "field 'revisedBtn' and method 'clickEvent'");
    target.revisedBtn = Utils.castView(view, R.id.revised_btn, "field 'revisedBtn'", LinearLayout.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'clickEvent'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", LinearLayout.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.unrevisedText = Utils.findRequiredViewAsType(source, R.id.unrevised_text, "field 'unrevisedText'", TextView.class);
    target.revisedText = Utils.findRequiredViewAsType(source, R.id.revised_text, "field 'revisedText'", TextView.class);
    target.completeText = Utils.findRequiredViewAsType(source, R.id.complete_text, "field 'completeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    view2131296893 = view;
    // Unlike the tabs, more_btn calls onViewClicked with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.contentLayout = null;
    target.unrevisedBtn = null;
    target.revisedBtn = null;
    target.completeBtn = null;
    target.unrevisedText = null;
    target.revisedText = null;
    target.completeText = null;
    target.moreBtn = null;

    // Detaching the listeners stops the views from keeping the target reachable through the
    // anonymous handlers.
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;

    this.target = null;
  }
}
