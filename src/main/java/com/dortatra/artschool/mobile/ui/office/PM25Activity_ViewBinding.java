/*
 * Butter Knife view binding for PM25Activity: the constructor finds each view by id under source
 * and assigns it to the activity's matching field, and unbind clears those fields again.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout must
 * contain every id. After unbind, target is null, so a second call throws IllegalStateException.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

import lecho.lib.hellocharts.view.LineChartView;

public class PM25Activity_ViewBinding<T extends PM25Activity> implements Unbinder {
  protected T target;

  /**
   * The binding has to be created on the UI thread, after the layout has been inflated into
   * source.
   */
  @UiThread
  public PM25Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.lvc_main, "field 'mLineChartView'", LineChartView.class);
    target.pm25_value = Utils.findRequiredViewAsType(source, R.id.pm25_value, "field 'pm25_value'", TextView.class);
    target.air_limit = Utils.findRequiredViewAsType(source, R.id.air_limit, "field 'air_limit'", TextView.class);
    target.forecast_city = Utils.findRequiredViewAsType(source, R.id.forecast_city, "field 'forecast_city'", TextView.class);
    target.forecast_type = Utils.findRequiredViewAsType(source, R.id.forecast_type, "field 'forecast_type'", TextView.class);
    target.forecast_wendu = Utils.findRequiredViewAsType(source, R.id.forecast_wendu, "field 'forecast_wendu'", TextView.class);
    target.forecast_fengxiang = Utils.findRequiredViewAsType(source, R.id.forecast_fengxiang, "field 'forecast_fengxiang'", TextView.class);
    target.forecast_fengli = Utils.findRequiredViewAsType(source, R.id.forecast_fengli, "field 'forecast_fengli'", TextView.class);
    target.forecast_high = Utils.findRequiredViewAsType(source, R.id.forecast_high, "field 'forecast_high'", TextView.class);
    target.forecast_low = Utils.findRequiredViewAsType(source, R.id.forecast_low, "field 'forecast_low'", TextView.class);
  }

  /**
   * Each bound field is set to null so the activity no longer holds its views; subclasses
   * overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.appbar = null;
    target.mLineChartView = null;
    target.pm25_value = null;
    target.air_limit = null;
    target.forecast_city = null;
    target.forecast_type = null;
    target.forecast_wendu = null;
    target.forecast_fengxiang = null;
    target.forecast_fengli = null;
    target.forecast_high = null;
    target.forecast_low = null;

    // Clearing target is what makes a repeated unbind fail the null check.
    this.target = null;
  }
}
