/*
 * Shows visitor records held as untyped maps, reading every shown value through text(), so a
 * missing key or null value prints as empty rather than "null". The state label is derived only
 * from whether the two time strings are empty. The row tap hands the listener the same map
 * instance held in data.
 */
package com.dortatra.artschool.mobile.adapter.visitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.HashMap;

/**
 * One visitor entry and exit record per row: who came, when they entered and when they left. A
 * tap on the row goes to the item callback.
 */
public class GoOutRecordAdapter extends SimpleRecAdapter<HashMap<String, Object>, GoOutRecordAdapter.ViewHolder> {

    /**
     * The only tag this adapter sends.
     */
    public static final int TAG_VIEW = 0;

    public GoOutRecordAdapter(Context ctx) {
        super(ctx);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_name)
        TextView recordName;
        @BindView(R.id.record_phone)
        TextView recordPhone;
        @BindView(R.id.record_state)
        TextView recordState;
        @BindView(R.id.record_enter_time)
        TextView recordEnterTime;
        @BindView(R.id.record_leave_time)
        TextView recordLeaveTime;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A key absent from the map shows as an empty value rather than failing.
        final HashMap<String, Object> entity = data.get(position);
        String enter = text(entity, "tEnterTime");
        String leave = text(entity, "tLeaveTime");
        holder.recordName.setText("访客姓名：" + text(entity, "sVisitorName"));
        holder.recordPhone.setText("电话：" + text(entity, "iVisitorPhone"));
        holder.recordEnterTime.setText("入园时间：" + enter);
        holder.recordLeaveTime.setText("离园时间：" + leave);
        // Same order as the appointment list: a leave time means left, else an enter time means in.
        if (!leave.equals("")) {
            // Any non-empty leave time lands here, e.g. entered 09:00 and left 11:30; a leave time
            // with no enter time also counts as left.
            holder.recordState.setText("已离园");
            holder.recordState.setTextColor(getColor(R.color.colorTipsValue));
        } else if (!enter.equals("")) {
            holder.recordState.setText("已入园");
            holder.recordState.setTextColor(getColor(R.color.menuColor5));
        } else {
            // Reached only when both strings are empty, which includes both keys being missing or
            // null.
            holder.recordState.setText("未入园");
            holder.recordState.setTextColor(getColor(R.color.btn_red));
        }
        holder.layoutId.setOnClickListener(v -> {
            // position is the bind-time index captured as a final.
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, entity, TAG_VIEW, holder);
        });
    }

    private static String text(HashMap<String, Object> entity, String key) {
        Object value = entity.get(key);
        // Any non-null value is shown by its toString(); a missing key and a null value both
        // become "".
        return value == null ? "" : value.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_go_out_record;
    }
}
