/*
 * Finds by resource id the eight view fields of a TeacherReceiveChildAdapter.ViewHolder in its
 * tile view, and can later clear them. These are three ImageViews, two TextViews and three
 * LinearLayouts. The constructor assigns all of them in one pass. unbind clears them once and then
 * drops the holder, so it cannot be called a second time.
 */
package com.dortatra.artschool.mobile.adapter.pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class TeacherReceiveChildAdapter$ViewHolder_ViewBinding<T extends TeacherReceiveChildAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherReceiveChildAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored so that unbind can clear the same holder; unbind treats null here as already cleared.
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view is not of the requested class.
    // The quoted field name is used in that error.
    target.childPhoto = Utils.findRequiredViewAsType(source, R.id.child_photo, "field 'childPhoto'", ImageView.class);
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", LinearLayout.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", TextView.class);
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
    // selectBtn is found as a LinearLayout and selectIcon as an ImageView. The holder's
    // isShowSelect and setSelectIcon act on exactly these two views.
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", LinearLayout.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind ends here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childPhoto = null;
    target.success = null;
    target.statusText = null;
    target.status = null;
    target.childName = null;
    target.layoutId = null;
    target.selectBtn = null;
    target.selectIcon = null;

    // After this, the binding no longer refers to the holder.
    this.target = null;
  }
}
