/*
 * Shows one ReceptionInOfOutEntity per row in the same layout_receive_item card that
 * ReceiveListAdapter uses, filled from getters instead of parsed strings. Both halves take their
 * date from getTheData, so they always show the same day. The upper half adds the send teacher,
 * the send status and the child; the lower half adds the receive user name, the receive status and
 * the child. Row taps are forwarded to the item click listener with TAG_VIEW.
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
import com.dortatra.artschool.mobile.common.widget.MaterialProgressBar;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;

import java.util.Date;

public class TeacherReceiveListAdapter extends SimpleRecAdapter<ReceptionInOfOutEntity, TeacherReceiveListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public TeacherReceiveListAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ReceptionInOfOutEntity item = data.get(position);

        // getTheData is passed straight to DateUtils.format with a pattern. The today check
        // compares the one-argument format of now with the one-argument format of that same value.
        holder.upDate.setText(DateUtils.format(item.getTheData(),"yyyy年MM月dd日"));
        if(DateUtils.format(new Date()).equals(DateUtils.format(item.getTheData()))){
            holder.up.setText("今天上午");
        }else {
            holder.up.setText("上午");
        }

        holder.teacherName.setText(item.getSendTeacherName());
        // isSend decides the upper status: only "是" gives the received text and a menuColor6 bar,
        // while null or any other value falls to the red not-received state. Text and colour are
        // set in every branch because holders are reused.
        if (item.getIsSend() == null) {
            //未接到
            holder.progressUp.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusUp.setText("未接到");
            holder.statusUp.setTextColor(getColor(R.color.colorRed));
        } else if (item.getIsSend() != null && item.getIsSend().equals("是")) {
            //已接到
            holder.progressUp.setBackgroundColor(getColor(R.color.menuColor6));
            holder.statusUp.setText("已接到");
            holder.statusUp.setTextColor(getColor(R.color.menuColor6));
        } else {
            //未接到
            holder.progressUp.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusUp.setText("未接到");
            holder.statusUp.setTextColor(getColor(R.color.colorRed));
        }

        holder.childNameUp.setText(item.getChild());

        // The lower half reuses getTheData, so its date and today label always match the upper
        // half's.
        holder.downDate.setText(DateUtils.format(item.getTheData(),"yyyy年MM月dd日"));
        if(DateUtils.format(new Date()).equals(DateUtils.format(item.getTheData()))){
            holder.down.setText("今天下午");
        }else {
            holder.down.setText("下午");
        }
        //委托人姓名
        holder.userName.setText(item.getReceiveUserName());

        // isReceive follows the same rule for the lower half: "是" means received, and every other
        // value, null included, means not received.
        if (item.getIsReceive() == null) {
            holder.progressDown.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusDown.setText("未接到");
            holder.statusDown.setTextColor(getColor(R.color.colorRed));
        } else if (item.getIsReceive() != null && item.getIsReceive().equals("是")) {
            holder.progressDown.setBackgroundColor(getColor(R.color.menuColor6));
            holder.statusDown.setText("已接到");
            holder.statusDown.setTextColor(getColor(R.color.menuColor6));
        } else {
            holder.progressDown.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusDown.setText("未接到");
            holder.statusDown.setTextColor(getColor(R.color.colorRed));
        }

        holder.childNameDown.setText(item.getChild());
        // A fresh listener capturing this position and item replaces the old one on each bind;
        // with no listener registered, the tap does nothing.
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }


    /**
     * The field set matches ReceiveListAdapter.ViewHolder because the layout is shared, and
     * onBindViewHolder here writes all thirteen fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.up_date)
        TextView upDate;
        @BindView(R.id.up)
        TextView up;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.progress_up)
        MaterialProgressBar progressUp;
        @BindView(R.id.status_up)
        TextView statusUp;
        @BindView(R.id.child_name_up)
        TextView childNameUp;
        @BindView(R.id.down_date)
        TextView downDate;
        @BindView(R.id.down)
        TextView down;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.progress_down)
        MaterialProgressBar progressDown;
        @BindView(R.id.status_down)
        TextView statusDown;
        @BindView(R.id.child_name_down)
        TextView childNameDown;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
