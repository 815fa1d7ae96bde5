/*
 * Binds the download screen's views to the activity's fields and sends clicks from both buttons to
 * clickEvent. unbind() later undoes all of this. For the two buttons the constructor keeps the raw
 * views, so unbind() can detach the listeners it set. unbind() nulls the fields, removes both
 * listeners and drops the target, and works only once per instance.
 */
package com.dortatra.artschool.mobile.ui.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weigan.loopview.LoopView;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class IVisitorDownloadExcelActivity_ViewBinding<T extends IVisitorDownloadExcelActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener it set on the submit button.
   */
  private View btnSubmitView;

  private View btnCopyView;

  @UiThread
  public IVisitorDownloadExcelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each button: the same object is cast into the typed field, remembered, and given
    // the listener.
    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopView.class);
    target.showText = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'showText'", TextView.class);
    // The message names both the field and the method, so a missing id is reported against both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'clickEvent'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", StateButton.class);
    btnSubmitView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that follow in quick succession,
    // so a double tap reaches clickEvent once. clickEvent tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'clickEvent'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", StateButton.class);
    btnCopyView = view;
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
    // Rejects a second unbind(), which would otherwise hit the already-nulled button views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.moreIcon = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.loopView = null;
    target.showText = null;
    target.btnSubmit = null;
    target.btnCopy = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // target, reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;

    this.target = null;
  }
}
