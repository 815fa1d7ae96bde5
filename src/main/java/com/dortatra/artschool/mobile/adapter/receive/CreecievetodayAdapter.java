/*
 * Shows one TodayRecieveEntity per row in a RecyclerView. The base SimpleRecAdapter inflates
 * item_today_recieve through getLayoutId, and newViewHolder wraps that view in a ViewHolder whose
 * fields KnifeKit fills. onBindViewHolder then writes the entity at the given position from data
 * into those fields. Taps on the layoutId view go, with TAG_VIEW, to the listener returned by
 * getRecItemClick when one is set.
 */
package com.dortatra.artschool.mobile.adapter.receive;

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
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;

public class CreecievetodayAdapter extends SimpleRecAdapter<TodayRecieveEntity, CreecievetodayAdapter.ViewHolder> {

    /**
     * Action tag sent with every click from this adapter; it is the only tag used here.
     */
    public static final int TAG_VIEW = 0;


    @Override
    public int getLayoutId() {
        return R.layout.item_today_recieve;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public CreecievetodayAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TodayRecieveEntity  item = data.get(position);
        holder.userIcon.setBackgroundColor(getColor(R.color.colorPrimary));
        // A name of length 0 gives substring(0, 0), an empty short name instead of an exception;
        // "Li" gives "L".
        if (item.getReceive_user_name()!=null) {
            // The short-name view shows only the first character of the delegate's name. Both name
            // views are cleared when the name is null.
            holder.userNameShort.setText(item.getReceive_user_name().substring(0, Math.min(1, item.getReceive_user_name().length())));
            holder.userName.setText("委托人姓名："+item.getReceive_user_name());
        } else {
            holder.userNameShort.setText("");
            holder.userName.setText("");
        }
        holder.userPhone.setText("与孩子关系："+item.getReceive_child_nick());

        // With no enter time, the row shows the expected arrival time from getReceive_time instead
        // of the actual one.
        if (item.getTEnterTime() == null) {
            holder.userInTime.setText("预计到达时间："+item.getReceive_time());
        } else {
            holder.userInTime.setText("到达时间："+item.getTEnterTime());
        }
        // State is chosen leave-first: a non-empty leave time means left (colorTipsValue) whatever
        // the enter time is. Otherwise a non-empty enter time means entered (menuColor5), else not
        // entered (btn_red). Null and an empty toString both count as missing. Each branch sets
        // both text and colour because holders are reused, and a skipped setter would keep the
        // previous row's value.
        if (item.getTLeaveTime() == null || item.getTLeaveTime().toString().equals("")) {
            if (item.getTEnterTime() == null || item.getTEnterTime().toString().equals("")) {
                holder.userInState.setText("未入园");
                holder.userInState.setTextColor(getColor(R.color.btn_red));
            } else {
                holder.userInState.setText("已入园");
                holder.userInState.setTextColor(getColor(R.color.menuColor5));
            }

        } else {
            holder.userInState.setText("已离园");
            holder.userInState.setTextColor(getColor(R.color.colorTipsValue));
        }
        // The lambda captures this bind's position and item. The listener is replaced on every
        // bind, so a reused holder reports the row it currently shows.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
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
            // KnifeKit.bind fills the @BindView fields from itemView; onBindViewHolder relies on
            // them being set before it runs.
            KnifeKit.bind(this, itemView);
        }
    }
}
