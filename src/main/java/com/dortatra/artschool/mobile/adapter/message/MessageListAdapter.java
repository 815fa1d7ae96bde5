/*
 * Lists notification entries (MessageEntityListPage.DataBean.ListBean) through SimpleRecAdapter,
 * which inflates item_message_list and calls onBindViewHolder once per entry. Binding copies the
 * title, text and time strings straight into the row with no formatting, so msgTime appears
 * exactly as the entry holds it. The row's tap is handed to the registered item-click listener.
 */
package com.dortatra.artschool.mobile.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.MessageEntityListPage;

/**
 * One notification per row: its title, its text and when it was sent. A tap on the row goes to
 * the item click listener, which opens the screen the message's type names.
 */
public class MessageListAdapter extends SimpleRecAdapter<MessageEntityListPage.DataBean.ListBean, MessageListAdapter.ViewHolder> {

    /**
     * Tag reported to onItemClick. The row is the only view given a click handler, so taps here
     * carry this value.
     */
    public static final int TAG_VIEW = 0;

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MessageEntityListPage.DataBean.ListBean item = data.get(position);
        holder.msgTitle.setText(item.getMsgTitle());
        holder.msgContext.setText(item.getMsgContext());
        holder.msgTime.setText(item.getMsgTime());
        // With no listener registered the tap is ignored; otherwise the callback gets the
        // bind-time position and the entry itself.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.msg_title)
        TextView msgTitle;
        @BindView(R.id.msg_context)
        TextView msgContext;
        @BindView(R.id.msg_time)
        TextView msgTime;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
