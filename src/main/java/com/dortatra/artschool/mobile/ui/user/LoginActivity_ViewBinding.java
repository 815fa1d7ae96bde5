/*
 * Connects LoginActivity's fields and click handler to the inflated layout. The constructor looks
 * up each required view and fills userName, psaaword and button. It attaches a debouncing listener
 * to the login, register and forgot buttons, and all three call EventClick. The three clicked
 * views are kept in fields so unbind can detach their listeners and null every reference.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131296491;

  private View view2131296461;

  private View view2131296434;

  /**
   * The findRequiredView calls fail with the quoted description when an id is missing from the
   * layout. The layout must therefore contain all five ids.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.psaaword = Utils.findRequiredViewAsType(source, R.id.psaaword, "field 'psaaword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'EventClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'EventClick'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'EventClick'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EventClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.psaaword = null;
    target.button = null;

    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;

    this.target = null;
  }
}
