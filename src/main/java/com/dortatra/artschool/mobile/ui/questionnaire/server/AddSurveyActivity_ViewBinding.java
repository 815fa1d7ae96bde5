/*
 * Connects the views of an inflated AddSurveyActivity layout to the activity's fields, and sends
 * clicks on eight of them to the activity's single clickEvent handler. The constructor looks up
 * each view by resource id under source and assigns it to the target. For each clickable view it
 * also keeps a private reference so that unbind can remove the listener later. unbind may run only
 * once after construction: it nulls the 22 target fields, detaches the eight listeners and then
 * drops the target, so a second call throws.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class AddSurveyActivity_ViewBinding<T extends AddSurveyActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, and that null value is what
   * marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of these private View fields holds a clickable view so unbind can remove its listener,
   * even after the matching target field has been set to null.
   */
  private View moreBtnView;

  private View btnStartTimeView;

  private View btnEndTimeView;

  private View selectTemplateView;

  private View selectorTecherView;

  private View selectorHomeView;

  private View btnSubmit1View;

  private View llReleaseScopeView;

  /**
   * Must run on the UI thread after the layout is in place; a missing id or a view of the wrong
   * class throws at once, using the quoted description to name the field.
   */
  @UiThread
  public AddSurveyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: it is found untyped first so the same
    // instance can be cast for the field, stored for unbind and given a listener.
    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    // The description names both the field and the method, so an error message shows that a
    // missing view breaks both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'clickEvent'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    moreBtnView = view;
    // Butter Knife's debouncing listener drops quick repeat clicks and then calls doClick, which
    // passes the view to clickEvent; the handler can tell the source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.sTitle = Utils.findRequiredViewAsType(source, R.id.sTitle, "field 'sTitle'", EditText.class);
    target.sStatus = Utils.findRequiredViewAsType(source, R.id.sStatus, "field 'sStatus'", EditText.class);
    target.dStart = Utils.findRequiredViewAsType(source, R.id.dStart, "field 'dStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btnStartTime' and method 'clickEvent'");
    target.btnStartTime = Utils.castView(view, R.id.btn_start_time, "field 'btnStartTime'", LinearLayout.class);
    btnStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.dStop = Utils.findRequiredViewAsType(source, R.id.dStop, "field 'dStop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btnEndTime' and method 'clickEvent'");
    target.btnEndTime = Utils.castView(view, R.id.btn_end_time, "field 'btnEndTime'", LinearLayout.class);
    btnEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.sNote = Utils.findRequiredViewAsType(source, R.id.sNote, "field 'sNote'", EditText.class);
    target.sContext = Utils.findRequiredViewAsType(source, R.id.sContext, "field 'sContext'", EditText.class);
    target.llSurveyMain = Utils.findRequiredViewAsType(source, R.id.ll_survey_main, "field 'llSurveyMain'", LinearLayout.class);
    // selectTemplate is cast to TextView, while the two selectors below are RelativeLayout and
    // btnSubmit1 is StateButton; the cast class has to match the layout or castView throws.
    view = Utils.findRequiredView(source, R.id.selectTemplate, "field 'selectTemplate' and method 'clickEvent'");
    target.selectTemplate = Utils.castView(view, R.id.selectTemplate, "field 'selectTemplate'", TextView.class);
    selectTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selector_techer, "field 'selectorTecher' and method 'clickEvent'");
    target.selectorTecher = Utils.castView(view, R.id.selector_techer, "field 'selectorTecher'", RelativeLayout.class);
    selectorTecherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selector_home, "field 'selectorHome' and method 'clickEvent'");
    target.selectorHome = Utils.castView(view, R.id.selector_home, "field 'selectorHome'", RelativeLayout.class);
    selectorHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit1, "field 'btnSubmit1' and method 'clickEvent'");
    target.btnSubmit1 = Utils.castView(view, R.id.btn_submit1, "field 'btnSubmit1'", StateButton.class);
    btnSubmit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // llSurveyMain1 takes no click, so only the field is assigned and no View reference is kept
    // for it.
    target.llSurveyMain1 = Utils.findRequiredViewAsType(source, R.id.ll_survey_main1, "field 'llSurveyMain1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_release_scope, "field 'llReleaseScope' and method 'clickEvent'");
    target.llReleaseScope = Utils.castView(view, R.id.ll_release_scope, "field 'llReleaseScope'", LinearLayout.class);
    llReleaseScopeView = view;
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
    // The target is copied into a local first, so a call made after clearing fails before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the activity from reaching views of a torn-down layout.
    target.statusBar = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.sTitle = null;
    target.sStatus = null;
    target.dStart = null;
    target.btnStartTime = null;
    target.dStop = null;
    target.btnEndTime = null;
    target.sNote = null;
    target.sContext = null;
    target.llSurveyMain = null;
    target.selectTemplate = null;
    target.selectorTecher = null;
    target.selectorHome = null;
    target.btnSubmit1 = null;
    target.llSurveyMain1 = null;
    target.llReleaseScope = null;

    // The listeners are removed after the fields are nulled, using the saved View references,
    // because the anonymous listeners capture target and would otherwise keep it reachable from
    // the views.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
    selectTemplateView.setOnClickListener(null);
    selectTemplateView = null;
    selectorTecherView.setOnClickListener(null);
    selectorTecherView = null;
    selectorHomeView.setOnClickListener(null);
    selectorHomeView = null;
    btnSubmit1View.setOnClickListener(null);
    btnSubmit1View = null;
    llReleaseScopeView.setOnClickListener(null);
    llReleaseScopeView = null;

    // Cleared last, so a later unbind call hits the check above and throws.
    this.target = null;
  }
}
