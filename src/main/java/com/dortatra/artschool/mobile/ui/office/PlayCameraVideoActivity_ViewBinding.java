/*
 * Binds the views of a camera-video layout into the fields of a PlayCameraVideoActivity, or a
 * subclass of it, and later clears them again. The constructor looks up each view by resource id
 * inside the given source view, casts it to the declared type and stores it on the target. unbind
 * nulls the same fields and then drops the target reference, so a binding can be cleared only
 * once.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

/**
 * Generic over T so that a subclass of the activity can reuse this binder; the target is held from
 * construction until unbind.
 */
public class PlayCameraVideoActivity_ViewBinding<T extends PlayCameraVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayCameraVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is only used in that error's message.
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", WebView.class);
    target.videoDiv = Utils.findRequiredViewAsType(source, R.id.video_div, "field 'videoDiv'", LinearLayout.class);
    target.textView25 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
    target.resourceName1 = Utils.findRequiredViewAsType(source, R.id.resource_name1, "field 'resourceName1'", TextView.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    target.resourceStatus = Utils.findRequiredViewAsType(source, R.id.resource_status, "field 'resourceStatus'", TextView.class);
    target.sourcelocation = Utils.findRequiredViewAsType(source, R.id.sourcelocation, "field 'sourcelocation'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'cameraName'", TextView.class);
    target.imageView17 = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'imageView17'", ImageView.class);
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.full_btn, "field 'fullBtn'", LinearLayout.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", LinearLayout.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    target.noCamera = Utils.findRequiredViewAsType(source, R.id.no_camera, "field 'noCamera'", LinearLayout.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", LinearLayout.class);
    target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.videoFrameTitle = Utils.findRequiredViewAsType(source, R.id.video_frame_title, "field 'videoFrameTitle'", LinearLayout.class);
  }

  /**
   * Subclass overrides must call this, because it is what nulls the fields declared on the base
   * activity.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity holds no view references after unbinding.
    target.videoWebView = null;
    target.videoDiv = null;
    target.textView25 = null;
    target.resourceName1 = null;
    target.textView20 = null;
    target.resourceName = null;
    target.textView21 = null;
    target.resourceStatus = null;
    target.sourcelocation = null;
    target.location = null;
    target.cameraName = null;
    target.imageView17 = null;
    target.fullBtn = null;
    target.cameraLayout = null;
    target.imageView6 = null;
    target.textView22 = null;
    target.noCamera = null;
    target.imageView7 = null;
    target.leftBtn = null;
    target.imageView13 = null;
    target.rightBtn = null;
    target.btnLayout = null;
    target.videoFrameTitle = null;

    // Clearing the target is what lets a repeated unbind be detected above.
    this.target = null;
  }
}
