/*
 * Binds the annotated fields of AddUserRepairsActivity to views found in the layout and wires the
 * minus, plus and submit views to the activity's onClick. The constructor looks up each required
 * view by id and casts it to the field's type. It keeps the three clickable views in its own
 * fields so that unbind can detach their listeners. unbind nulls every bound field, removes the
 * listeners and then drops the target, so a second call throws.
 */
package com.dortatra.artschool.mobile.ui.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class AddUserRepairsActivity_ViewBinding<T extends AddUserRepairsActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the submit button so that unbind can remove its click listener.
   */
  private View view2131296491;

  /**
   * Holds the minus view so that unbind can remove its click listener.
   */
  private View view2131296880;

  /**
   * Holds the plus view so that unbind can remove its click listener.
   */
  private View view2131296981;

  @UiThread
  public AddUserRepairsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has another type.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are first found as plain views so the same reference can be cast, kept and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131296491 = view;
    // Butter Knife's debouncing listener ignores a click that follows too closely on the previous
    // one, then forwards to onClick; the same wiring is repeated for minus and plus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", RadioButton.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", RadioButton.class);
    target.sTodayFood = Utils.findRequiredViewAsType(source, R.id.sTodayFood, "field 'sTodayFood'", RadioGroup.class);
    target.ksbx = Utils.findRequiredViewAsType(source, R.id.ksbx, "field 'ksbx'", RadioButton.class);
    target.qdbx = Utils.findRequiredViewAsType(source, R.id.qdbx, "field 'qdbx'", RadioButton.class);
    target.rdbx = Utils.findRequiredViewAsType(source, R.id.rdbx, "field 'rdbx'", RadioButton.class);
    target.zhbx = Utils.findRequiredViewAsType(source, R.id.zhbx, "field 'zhbx'", RadioButton.class);
    target.repairsProject = Utils.findRequiredViewAsType(source, R.id.repairsProject, "field 'repairsProject'", RadioGroup.class);
    target.sContext = Utils.findRequiredViewAsType(source, R.id.sContext, "field 'sContext'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select-count label is bound here.
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageView.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    // After this line every field that onClick and initData touch is set, so initData must run
    // only after binding.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object lives on.
    target.statusBar = null;
    target.backBtn = null;
    target.title = null;
    target.button = null;
    target.moreBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.yes = null;
    target.no = null;
    target.sTodayFood = null;
    target.ksbx = null;
    target.qdbx = null;
    target.rdbx = null;
    target.zhbx = null;
    target.repairsProject = null;
    target.sContext = null;
    target.recycler = null;
    target.minus = null;
    target.tvSelectNum = null;
    target.plus = null;
    target.progress = null;
    target.loading = null;

    // The listeners are removed as well, since each anonymous listener holds the activity through
    // target.
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;

    this.target = null;
  }
}
