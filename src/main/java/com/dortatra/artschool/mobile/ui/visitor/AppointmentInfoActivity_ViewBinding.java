/*
 * Links the appointment screen's layout views to the activity's annotated fields and later
 * releases them. The constructor looks up each id in the source view, checks the view's type and
 * stores it in the matching field. unbind() then nulls every one of those fields and drops the
 * target reference. The constructor is marked to run on the UI thread, and unbind() works only
 * once per instance.
 */
package com.dortatra.artschool.mobile.ui.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class AppointmentInfoActivity_ViewBinding<T extends AppointmentInfoActivity> implements Unbinder {
  /**
   * Remembers which activity's fields unbind() must clear; a null value marks this binding as
   * already released.
   */
  protected T target;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing from the layout or the view has another class. A layout change that breaks a field
    // therefore fails here, at bind time.
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.entrustName = Utils.findRequiredViewAsType(source, R.id.entrust_name, "field 'entrustName'", EditText.class);
    target.predictTime = Utils.findRequiredViewAsType(source, R.id.predict_time, "field 'predictTime'", TextView.class);
    target.beAppointmentName = Utils.findRequiredViewAsType(source, R.id.be_appointment_name, "field 'beAppointmentName'", EditText.class);
    target.beAppointmentPhone = Utils.findRequiredViewAsType(source, R.id.be_appointment_phone, "field 'beAppointmentPhone'", EditText.class);
    target.describesAddress = Utils.findRequiredViewAsType(source, R.id.describes_address, "field 'describesAddress'", EditText.class);
    target.phoneCard = Utils.findRequiredViewAsType(source, R.id.phone_card, "field 'phoneCard'", EditText.class);
    target.carCard = Utils.findRequiredViewAsType(source, R.id.car_card, "field 'carCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this check with target already null, so it throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.entrustName = null;
    target.predictTime = null;
    target.beAppointmentName = null;
    target.beAppointmentPhone = null;
    target.describesAddress = null;
    target.phoneCard = null;
    target.carCard = null;

    // Clearing the reference last is what makes the check above trip on any later call.
    this.target = null;
  }
}
