/*
 * Shows each school as a row with its name, using the item layout and a ViewHolder whose views are
 * filled in by KnifeKit when it is constructed. Taps on a row's layout are forwarded to the item
 * click listener set on the base adapter.
 */
package com.dortatra.artschool.mobile.persent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.SelectSchool;

public class SelectSchoolListAdapter extends SimpleRecAdapter<SelectSchool.DataBean, SelectSchoolListAdapter.ViewHolder> {

    public SelectSchoolListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_select_school_item;
    }

    /**
     * Tag passed with every row click; it is the only tag this adapter sends.
     */
    public static final int TAG_VIEW = 0;

    @Override
    public SelectSchoolListAdapter.ViewHolder newViewHolder(View view) {
        return new SelectSchoolListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectSchoolListAdapter.ViewHolder holder, final int position) {
        // position and item are captured when the row is bound. A click therefore reports the
        // values from that bind, for example position 2 and its school, until the row is bound
        // again.
        final SelectSchool.DataBean item = data.get(position);
        holder.schoolName.setText(item.getNodeName());
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.school_name)
        TextView schoolName;

        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View view) {
            super(view);
            // Fills schoolName and layoutId from this row's view; onBindViewHolder relies on both
            // being set.
            KnifeKit.bind(this, view);
        }
    }
}
