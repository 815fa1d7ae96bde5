/*
 * Copies the views that the attachment screen needs from a source view into fields of an
 * AttachmentAcyivity, and routes clicks on four of them to its onViewClicked method. The
 * constructor finds each view by id, casts it to the field's type and stores it, and keeps the
 * four clickable views in fields of its own. unbind must run once, after binding: it clears every
 * target field and click listener, then drops the target, so a second call fails.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class AttachmentAcyivity_ViewBinding<T extends AttachmentAcyivity> implements Unbinder {
  protected T target;

  /**
   * Holds the finish_btn view so unbind can remove its listener; the next three fields do the same
   * for select_picture_rl, selector_vidio_rl and select_audio_rl.
   */
  private View view2131296667;

  private View view2131297160;

  private View view2131297169;

  private View view2131297149;

  @UiThread
  public AttachmentAcyivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the source view or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    View view;
    // The find and the cast are split so that the same view object can be stored in the target
    // field, kept here, and given the listener.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", LinearLayout.class);
    view2131296667 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, and
    // every one of the four listeners calls the same onViewClicked, so the target must tell the
    // views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.pictureTv = Utils.findRequiredViewAsType(source, R.id.picture_tv, "field 'pictureTv'", TextView.class);
    target.return1Iv = Utils.findRequiredViewAsType(source, R.id.return1_iv, "field 'return1Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_picture_rl, "field 'selectPictureRl' and method 'onViewClicked'");
    target.selectPictureRl = Utils.castView(view, R.id.select_picture_rl, "field 'selectPictureRl'", RelativeLayout.class);
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.return2Iv = Utils.findRequiredViewAsType(source, R.id.return2_iv, "field 'return2Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selector_vidio_rl, "field 'selectorVidioRl' and method 'onViewClicked'");
    target.selectorVidioRl = Utils.castView(view, R.id.selector_vidio_rl, "field 'selectorVidioRl'", RelativeLayout.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.return3Iv = Utils.findRequiredViewAsType(source, R.id.return3_iv, "field 'return3Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_audio_rl, "field 'selectAudioRl' and method 'onViewClicked'");
    target.selectAudioRl = Utils.castView(view, R.id.select_audio_rl, "field 'selectAudioRl'", RelativeLayout.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.backText = null;
    target.backBtn = null;
    target.title = null;
    target.sendBtn = null;
    target.finishBtn = null;
    target.titleBg = null;
    target.titleBar = null;
    target.pictureTv = null;
    target.return1Iv = null;
    target.selectPictureRl = null;
    target.return2Iv = null;
    target.selectorVidioRl = null;
    target.return3Iv = null;
    target.selectAudioRl = null;

    // Removing each listener stops the view from keeping a reference to the target through the
    // anonymous listener after unbinding.
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;

    // Clearing the target makes any later unbind fail at the check above.
    this.target = null;
  }
}
