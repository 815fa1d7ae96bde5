/*
 * Binds pick-up records through SimpleRecAdapter, which inflates layout_teacher_in_out_child_item
 * and binds one ReceptionInOfOutEntity per row. Only the entity's receive-side fields are read:
 * the child, the receiving user, that user's nick for the child, the receive time and the
 * is-receive flag. A tap and a long press both report the bind-time position and the entity, the
 * tap to onItemClick and the long press to onItemLongClick.
 */
package com.dortatra.artschool.mobile.adapter.receive;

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
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;

/**
 * Children being picked up (接孩子回家): the receive half of each record, i.e. who comes, their
 * relation, the arrival time and whether the hand-over is confirmed. A tap and a long press reach
 * the item-click listener with TAG_VIEW.
 */
public class TeacherInChildAdapter extends SimpleRecAdapter<ReceptionInOfOutEntity, TeacherInChildAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public TeacherInChildAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_teacher_in_out_child_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ReceptionInOfOutEntity item = data.get(position);

        holder.childName.setText(item.getChild());
        holder.userName.setText(item.getReceiveUserName());
        holder.relation.setText(item.getReceiveChildNick());
        // A missing receive time shows --. Otherwise DateUtils formats it as hours and minutes,
        // e.g. a quarter past five in the afternoon shows 17:15.
        holder.time.setText(item.getReceiveTime() == null ? "--" : DateUtils.format(item.getReceiveTime(), "HH:mm"));
        // Only the exact string 是 marks the hand-over as confirmed; null or any other value shows
        // 未确认 in red. Calling equals on the constant keeps a null flag from throwing.
        if ("是".equals(item.getIsReceive())) {
            holder.statusText.setText("已确认");
            holder.statusText.setTextColor(getColor(R.color.menuColor6));
        } else {
            holder.statusText.setText("未确认");
            holder.statusText.setTextColor(getColor(R.color.colorRed));
        }

        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
        holder.layoutId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemLongClick(position, item, TAG_VIEW, holder);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // and the listener hears only onItemLongClick.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.child_name)
        TextView childName;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.relation)
        TextView relation;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status_text)
        TextView statusText;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
