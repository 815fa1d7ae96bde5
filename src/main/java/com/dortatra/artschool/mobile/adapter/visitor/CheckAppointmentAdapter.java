/*
 * Shows visitor appointment records in a RecyclerView, one map per row. For each row it fills the
 * visitor's initial, name, phone and planned arrival time. It then picks a status label and colour
 * from the leave and enter timestamps. Taps and long taps on the row layout go to the adapter's
 * item-click listener, if one is set, together with the row's map and TAG_VIEW.
 */
package com.dortatra.artschool.mobile.adapter.visitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.HashMap;

public class CheckAppointmentAdapter extends SimpleRecAdapter<HashMap<String, Object>, CheckAppointmentAdapter.ViewHolder> {
    /**
     * Tag passed with every click so a listener can tell which view fired it; this adapter only
     * ever sends this value.
     */
    public static final int TAG_VIEW = 0;

    public CheckAppointmentAdapter(Context ctx) {
        super(ctx);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.user_name_short)
        TextView userNameShort;
        @BindView(R.id.user_in_state)
        TextView userInState;
        @BindView(R.id.user_in_time)
        TextView userInTime;
        @BindView(R.id.user_phone)
        TextView userPhone;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, and onBindViewHolder relies on them being
            // set here.
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public CheckAppointmentAdapter.ViewHolder newViewHolder(View view) {
        return new CheckAppointmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CheckAppointmentAdapter.ViewHolder holder, final int position) {
        final HashMap<String, Object> entity = data.get(position);
        holder.userIcon.setBackgroundColor(getColor(R.color.colorPrimary));
        // The keys sVisitorName, iVisitorPhone and tPlanArrivalTime must be present, since
        // toString is called on each value. The name must also be at least one character long for
        // substring(0,1); a name such as "Li Ming" shows "L" in the icon.
        holder.userNameShort.setText(entity.get("sVisitorName").toString().substring(0,1));
        holder.userName.setText("访客姓名：" + entity.get("sVisitorName").toString());
        holder.userPhone.setText("电话：" + entity.get("iVisitorPhone").toString());
        holder.userInTime.setText("预约时间：" + entity.get("tPlanArrivalTime").toString());
        // Leave time is checked before enter time, so a record with both set shows the left state.
        // A record with only enter time set shows the entered state, and one with neither (null or
        // empty) shows the not-entered state in red.
        if(entity.get("tLeaveTime") != null && !entity.get("tLeaveTime").toString().equals("")){
            holder.userInState.setText("已离园");
            holder.userInState.setTextColor(getColor(R.color.colorTipsValue));
        }
        else{
            if(entity.get("tEnterTime") != null && !entity.get("tEnterTime").toString().equals("")){
                holder.userInState.setText("已入园");
                holder.userInState.setTextColor(getColor(R.color.menuColor5));
            }
            else{
                holder.userInState.setText("未入园");
                holder.userInState.setTextColor(getColor(R.color.btn_red));
            }
        }
        // The position and entity are captured at bind time and handed to the listener as they
        // were then.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, entity, TAG_VIEW, holder);
        });

        holder.layoutId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getRecItemClick() != null) getRecItemClick().onItemLongClick(position, entity, TAG_VIEW, holder);
                // Returning true consumes the long press, so no normal click is delivered after
                // it.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_visitor_appointment;
    }
}
