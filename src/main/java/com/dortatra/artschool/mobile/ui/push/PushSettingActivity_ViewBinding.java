/*
 * Connects PushSettingActivity's annotated fields to views in its layout, and sends clicks on
 * btn_push, cover_image and btn_cover to clickEvent. The constructor looks up each view by id and
 * fails with a message naming the field if the view is missing or has the wrong type. It keeps the
 * three clickable views so unbind can detach their listeners. unbind clears every field and
 * listener, and can succeed only once.
 */
package com.dortatra.artschool.mobile.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.FunSwitch;

/**
 * The type parameter lets this binding also serve subclasses of PushSettingActivity.
 */
public class PushSettingActivity_ViewBinding<T extends PushSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the btn_push view.
   */
  private View view2131296453;

  /**
   * Kept only so unbind can remove the click listener from the cover_image view.
   */
  private View view2131296580;

  /**
   * Kept only so unbind can remove the click listener from the btn_cover view.
   */
  private View view2131296424;

  @UiThread
  public PushSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.liveTitle, "field 'liveTitle'", EditText.class);
    target.showLocal = Utils.findRequiredViewAsType(source, R.id.showLocal, "field 'showLocal'", TextView.class);
    target.btnShowLocal = Utils.findRequiredViewAsType(source, R.id.btn_showLocal, "field 'btnShowLocal'", FunSwitch.class);
    target.hvga = Utils.findRequiredViewAsType(source, R.id.hvga, "field 'hvga'", RadioButton.class);
    target.wvga = Utils.findRequiredViewAsType(source, R.id.wvga, "field 'wvga'", RadioButton.class);
    target.hd = Utils.findRequiredViewAsType(source, R.id.hd, "field 'hd'", RadioButton.class);
    target.definition = Utils.findRequiredViewAsType(source, R.id.definition, "field 'definition'", RadioGroup.class);
    // Lookup and cast are separate steps here so the same view can also get a listener; the
    // description names both the field and the handler for error messages.
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'clickEvent'");
    target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", Button.class);
    view2131296453 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_image, "field 'cover_image' and method 'clickEvent'");
    target.cover_image = Utils.castView(view, R.id.cover_image, "field 'cover_image'", ImageView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cover, "field 'btn_cover' and method 'clickEvent'");
    target.btn_cover = Utils.castView(view, R.id.btn_cover, "field 'btn_cover'", LinearLayout.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.liveTitle = null;
    target.showLocal = null;
    target.btnShowLocal = null;
    target.hvga = null;
    target.wvga = null;
    target.hd = null;
    target.definition = null;
    target.btnPush = null;
    target.cover_image = null;
    target.btn_cover = null;
    target.progress = null;
    target.loading = null;

    // The listeners are removed so the views no longer hold anonymous listeners that reference
    // target.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;

    this.target = null;
  }
}
