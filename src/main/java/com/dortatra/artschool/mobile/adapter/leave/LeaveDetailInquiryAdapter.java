/*
 * Shows one row per DetailedInquiryEntity in a RecyclerView, using the leave_detail_inquiry_item
 * layout and the ViewHolder below. SimpleRecAdapter supplies the data list and the item-click
 * callback. onBindViewHolder copies a formatted date, a class name and three further values into
 * the row's text views, then sends taps on the row layout to that callback.
 */
package com.dortatra.artschool.mobile.adapter.leave;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;

public class LeaveDetailInquiryAdapter extends SimpleRecAdapter<DetailedInquiryEntity, LeaveDetailInquiryAdapter.ViewHolder> {
    /**
     * Passed as the tag argument of onItemClick. Every tap from this adapter carries this same
     * value, because the row layout is the only view given a listener.
     */
    public static final int TAG_VIEW = 0;

    public LeaveDetailInquiryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.leave_detail_inquiry_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position must be a valid index into data. The listener below captures this item and this
        // position.
        final DetailedInquiryEntity t = data.get(position);
        holder.theDate.setText(DateUtils.format(t.getThe_data()));
        holder.className.setText(t.getClass_name());
        // A null value shows as "0" rather than as an empty field. getB and getPercent get the
        // same fallback on the next two lines.
        holder.actual.setText((t.getA() == null) ? "0" : t.getA());
        holder.nonArrival.setText((t.getB() == null) ? "0" : t.getB());
        holder.totality.setText((t.getPercent() == null) ? "0" : t.getPercent());

        // Each bind installs a new listener in place of the old one. A recycled row therefore
        // reports the position and item it shows now, not the ones it showed first.
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no callback is registered, the tap does nothing.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, t, TAG_VIEW, holder);
                }
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.the_date)
        TextView theDate;

        @BindView(R.id.actual)
        TextView actual;

        @BindView(R.id.totality)
        TextView totality;

        @BindView(R.id.nonArrival)
        TextView nonArrival;

        @BindView(R.id.class_name)
        TextView className;

        @BindView(R.id.layout_id)
        LinearLayout layoutId;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

    }

}
