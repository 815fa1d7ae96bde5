/*
 * Connects ToDayMealBillFragment's view fields to views in its inflated layout, and releases them
 * again. The constructor looks up each required id in the source view and casts it. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears the same
 * six fields and can run only once per binding.
 */
package com.dortatra.artschool.mobile.ui.dining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dortatra.artschool.mobile.R;

public class ToDayMealBillFragment_ViewBinding<T extends ToDayMealBillFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToDayMealBillFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.contentLayout1 = Utils.findRequiredViewAsType(source, R.id.contentLayout1, "field 'contentLayout1'", XRecyclerContentLayout.class);
    target.contentLayout2 = Utils.findRequiredViewAsType(source, R.id.contentLayout2, "field 'contentLayout2'", XRecyclerContentLayout.class);
    target.contentLayout3 = Utils.findRequiredViewAsType(source, R.id.contentLayout3, "field 'contentLayout3'", XRecyclerContentLayout.class);
    target.supperSnacks = Utils.findRequiredViewAsType(source, R.id.supper_snacks, "field 'supperSnacks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.contentLayout = null;
    target.contentLayout1 = null;
    target.contentLayout2 = null;
    target.contentLayout3 = null;
    target.supperSnacks = null;

    // Dropping the reference also lets the fragment be garbage-collected independently of this
    // binding.
    this.target = null;
  }
}
