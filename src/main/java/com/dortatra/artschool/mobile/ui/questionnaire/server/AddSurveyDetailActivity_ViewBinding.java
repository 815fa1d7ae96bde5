/*
 * Connects the views of an inflated AddSurveyDetailActivity layout to the activity's fields, and
 * routes clicks on the more button to clickEvent, where they trigger a submit. unbind clears those
 * fields, removes the listener and drops the target, so it can run only once.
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

import com.dortatra.artschool.mobile.R;

public class AddSurveyDetailActivity_ViewBinding<T extends AddSurveyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener; the anonymous listener captures target.
   */
  private View moreBtnView;

  /**
   * A missing id or a view of the wrong class throws at once, with the quoted description naming
   * the field.
   */
  @UiThread
  public AddSurveyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    // Only the more button gets a listener; the Butter Knife debounce drops quick repeat taps, so
    // double taps do not send duplicate submits in quick succession.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'clickEvent'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.scontext = Utils.findRequiredViewAsType(source, R.id.scontext, "field 'scontext'", TextView.class);
    target.llSurveyMain = Utils.findRequiredViewAsType(source, R.id.ll_survey_main, "field 'llSurveyMain'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.scontext = null;
    target.llSurveyMain = null;

    // Removing the listener stops the button from keeping the activity reachable after unbind.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
