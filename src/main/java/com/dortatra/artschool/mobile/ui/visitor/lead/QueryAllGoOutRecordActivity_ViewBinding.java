/*
 * Connects QueryAllGoOutRecordActivity's view fields to the views in its inflated layout, and
 * releases them again. The constructor finds each view by id and assigns it to the matching
 * package-visible field. unbind sets every field to null and drops the target, so the binding can
 * be cleared only once.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dortatra.artschool.mobile.R;

public class QueryAllGoOutRecordActivity_ViewBinding<T extends QueryAllGoOutRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QueryAllGoOutRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every field declared with @BindView in the activity has a matching line here, so adding
        // or removing a bound view means changing both places.
        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
        target.pageFrameLeave = Utils.findRequiredViewAsType(source, R.id.page_frame_leave, "field 'pageFrameLeave'", FrameLayout.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy lets the fields be cleared through it while this.target is being reset.
        T target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.backText = null;
        target.backBtn = null;
        target.title = null;
        target.moreIcon = null;
        target.moreBtn = null;
        target.titleBg = null;
        target.titleBar = null;
        target.tabLayout = null;
        target.pageFrameLeave = null;
        target.searchIcon = null;
        target.searchBtn = null;

        // Dropping the reference means the binding no longer holds the activity once unbind
        // returns.
        this.target = null;
    }
}
