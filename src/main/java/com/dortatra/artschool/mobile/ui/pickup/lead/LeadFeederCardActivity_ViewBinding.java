/*
 * Wires the card activity's view fields to the views under a given root and clears them again. The
 * constructor looks up each id in source and stores the view on the matching field of target.
 * unbind reverses this by nulling every field. The two must run in that order, and unbind may run
 * only once per binding.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

/**
 * The type parameter lets a subclass of LeadFeederCardActivity be bound through the same set of
 * fields.
 */
public class LeadFeederCardActivity_ViewBinding<T extends LeadFeederCardActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public LeadFeederCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is absent from source or
        // the view has a different class. The quoted field name goes into that message. A layout
        // lacking any of these nineteen ids therefore fails here, not on later use.
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.rlBackround = Utils.findRequiredViewAsType(source, R.id.rl_backround, "field 'rlBackround'", LinearLayout.class);
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.kindergartenName = Utils.findRequiredViewAsType(source, R.id.kindergarten_name, "field 'kindergartenName'", ImageView.class);
        target.kindergartenTv = Utils.findRequiredViewAsType(source, R.id.kindergarten_tv, "field 'kindergartenTv'", TextView.class);
        target.feederCardTv = Utils.findRequiredViewAsType(source, R.id.feeder_card_tv, "field 'feederCardTv'", FlickView.class);
        target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
        target.classs = Utils.findRequiredViewAsType(source, R.id.classs, "field 'classs'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.personname = Utils.findRequiredViewAsType(source, R.id.personname, "field 'personname'", TextView.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the view tree once it is torn
        // down.
        target.bgIv = null;
        target.rlBackround = null;
        target.statusBar = null;
        target.backText = null;
        target.backBtn = null;
        target.title = null;
        target.moreIcon = null;
        target.moreBtn = null;
        target.titleBg = null;
        target.titleBar = null;
        target.kindergartenName = null;
        target.kindergartenTv = null;
        target.feederCardTv = null;
        target.classTv = null;
        target.classs = null;
        target.line = null;
        target.name = null;
        target.personname = null;
        target.textView7 = null;

        // Cleared last so that the guard above catches any later call.
        this.target = null;
    }
}
