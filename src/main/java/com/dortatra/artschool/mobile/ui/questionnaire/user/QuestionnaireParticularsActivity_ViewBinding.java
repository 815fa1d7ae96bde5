/*
 * Generated ButterKnife binder for QuestionnaireParticularsActivity. The constructor looks up each
 * bound view ID in the source view and assigns the view to the matching activity field. unbind
 * clears those fields again and may run only once.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class QuestionnaireParticularsActivity_ViewBinding<T extends QuestionnaireParticularsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionnaireParticularsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the inflated layout or the view is not of the
    // requested class, naming the field in the message.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scontext = Utils.findRequiredViewAsType(source, R.id.scontext, "field 'scontext'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.llSurveyMain = Utils.findRequiredViewAsType(source, R.id.ll_survey_main, "field 'llSurveyMain'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backBtn = null;
    target.title = null;
    target.scontext = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.llSurveyMain = null;

    this.target = null;
  }
}
