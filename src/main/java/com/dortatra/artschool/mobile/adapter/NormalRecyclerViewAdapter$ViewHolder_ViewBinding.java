/*
 * Sets and clears the three view fields of a NormalRecyclerViewAdapter.ViewHolder. The constructor
 * finds each view in the row by id and type and stores it on the holder. unbind nulls those fields
 * and then the target, so a binding can be unbound only once.
 */
package com.dortatra.artschool.mobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class NormalRecyclerViewAdapter$ViewHolder_ViewBinding<T extends NormalRecyclerViewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NormalRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the row or the view has another
        // type.
        target.mealIv = Utils.findRequiredViewAsType(source, R.id.meal_iv, "field 'mealIv'", ImageView.class);
        target.mealTv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'mealTv'", TextView.class);
        target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mealIv = null;
        target.mealTv = null;
        target.layoutId = null;

        this.target = null;
    }
}
