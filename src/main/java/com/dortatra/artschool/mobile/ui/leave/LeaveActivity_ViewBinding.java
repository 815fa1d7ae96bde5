/*
 * Binds LeaveActivity's view fields from a root view and wires its click handlers, then undoes
 * both in unbind. The constructor looks up each id with ButterKnife's findRequired helpers, which
 * throw if a view is missing or has the wrong type. The ten clickable views are also kept in the
 * view fields so unbind can detach their listeners. Each listener forwards to target.onViewClicked
 * through DebouncingOnClickListener, which drops repeat clicks that arrive too close together.
 * unbind nulls every field and then clears target, so a second call throws.
 */
package com.dortatra.artschool.mobile.ui.leave;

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

public class LeaveActivity_ViewBinding<T extends LeaveActivity> implements Unbinder {
  /**
   * Holds the bound activity; null after unbind, and that null is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Each view field below holds one view that got a click listener; in order they are send_btn,
   * return_iv, return_iv1, lonetime_et, return_iv2, reason_et, btn_submit, startTime_rl,
   * endTime_rl and type_rl.
   */
  private View view2131297170;

  private View view2131297067;

  private View view2131297068;

  private View view2131296846;

  private View view2131297069;

  private View view2131297029;

  private View view2131296479;

  private View view2131297203;

  private View view2131296634;

  private View view2131297367;

  /**
   * Must run on the UI thread; source is the root view searched for every id.
   */
  @UiThread
  public LeaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener.
    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Finding the raw view and then casting it keeps an untyped reference for the listener; the
    // description names both the field and the method so a lookup failure says which one.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    view2131297170 = view;
    // The forwarded view's id is what onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.typeLeaveTv = Utils.findRequiredViewAsType(source, R.id.type_leave_tv, "field 'typeLeaveTv'", TextView.class);
    target.typeEt = Utils.findRequiredViewAsType(source, R.id.type_et, "field 'typeEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.starttimeTv = Utils.findRequiredViewAsType(source, R.id.starttime_tv, "field 'starttimeTv'", TextView.class);
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'timeEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_iv1, "field 'returnIv1' and method 'onViewClicked'");
    target.returnIv1 = Utils.castView(view, R.id.return_iv1, "field 'returnIv1'", ImageView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lonetimeTv = Utils.findRequiredViewAsType(source, R.id.lonetime_tv, "field 'lonetimeTv'", TextView.class);
    // The duration EditText also forwards taps, but onViewClicked has no case for it, so those
    // taps do nothing there.
    view = Utils.findRequiredView(source, R.id.lonetime_et, "field 'lonetimeEt' and method 'onViewClicked'");
    target.lonetimeEt = Utils.castView(view, R.id.lonetime_et, "field 'lonetimeEt'", EditText.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_iv2, "field 'returnIv2' and method 'onViewClicked'");
    target.returnIv2 = Utils.castView(view, R.id.return_iv2, "field 'returnIv2'", ImageView.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reason_et, "field 'reasonEt' and method 'onViewClicked'");
    target.reasonEt = Utils.castView(view, R.id.reason_et, "field 'reasonEt'", EditText.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps here reach the btn_submit case, which runs the activity's submit.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", StateButton.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start-time row forwards to the case that opens the start date dialog; the activity
    // disables it in detail mode.
    view = Utils.findRequiredView(source, R.id.startTime_rl, "field 'startTimeRl' and method 'onViewClicked'");
    target.startTimeRl = Utils.castView(view, R.id.startTime_rl, "field 'startTimeRl'", RelativeLayout.class);
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endtimeEt = Utils.findRequiredViewAsType(source, R.id.endtime_et, "field 'endtimeEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endTime_rl, "field 'endTimeRl' and method 'onViewClicked'");
    target.endTimeRl = Utils.castView(view, R.id.endTime_rl, "field 'endTimeRl'", RelativeLayout.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type row forwards to the case that opens the leave type chooser.
    view = Utils.findRequiredView(source, R.id.type_rl, "field 'typeRl' and method 'onViewClicked'");
    target.typeRl = Utils.castView(view, R.id.type_rl, "field 'typeRl'", RelativeLayout.class);
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are plain lookups with no listener; nameRl and llLine are the rows the
    // activity shows only on its teacher detail path.
    target.returniv = Utils.findRequiredViewAsType(source, R.id.returniv, "field 'returniv'", ImageView.class);
    target.nameLeaveTv = Utils.findRequiredViewAsType(source, R.id.name_leave_tv, "field 'nameLeaveTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.nameRl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
  }

  /**
   * Clears everything the constructor set up and may be called only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of acting on
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every reference the activity holds to its views, so none of them can be used after
    // unbinding.
    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.sendBtn = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.typeLeaveTv = null;
    target.typeEt = null;
    target.returnIv = null;
    target.starttimeTv = null;
    target.timeEt = null;
    target.returnIv1 = null;
    target.lonetimeTv = null;
    target.lonetimeEt = null;
    target.returnIv2 = null;
    target.remarksTv = null;
    target.reasonEt = null;
    target.btnSubmit = null;
    target.startTimeRl = null;
    target.endtimeEt = null;
    target.endTimeRl = null;
    target.typeRl = null;
    target.returniv = null;
    target.nameLeaveTv = null;
    target.nameTv = null;
    target.nameRl = null;
    target.llLine = null;

    // Each stored view loses its listener before its reference is cleared, so later taps are no
    // longer forwarded to the activity.
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;

    // Clearing target last lets the null check at the top reject any later unbind.
    this.target = null;
  }
}
