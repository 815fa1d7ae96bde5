/*
 * Binds chat messages into one item layout that holds both a left and a right bubble, showing
 * exactly one per row according to the message type. No click listeners are set, so rows are
 * display-only.
 */
package com.dortatra.artschool.mobile.adapter.witoffice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.widoffice.ChatInfoBean;

/**
 * 智慧助手的会话：类型 0 是助手的话（靠左），类型 2 是用户说的话（靠右）。
 */
public class ChatInfoAdapter extends SimpleRecAdapter<ChatInfoBean, ChatInfoAdapter.ViewHolder> {

    public ChatInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_info;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ChatInfoBean item = data.get(position);
        // Any type other than 2 falls to the left bubble, not only type 0.
        boolean user = item.getType() == 2;
        // Both visibilities are set on every bind because a recycled holder may have shown the
        // other side.
        holder.leftLayout.setVisibility(user ? View.GONE : View.VISIBLE);
        // Only the visible bubble's text is set next; the hidden one keeps an earlier message's
        // text, which is unseen while GONE.
        holder.rightLayout.setVisibility(user ? View.VISIBLE : View.GONE);
        (user ? holder.rightText : holder.leftText).setText(item.getText());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.left_layout)
        LinearLayout leftLayout;
        @BindView(R.id.left_text)
        TextView leftText;
        @BindView(R.id.right_layout)
        LinearLayout rightLayout;
        @BindView(R.id.right_text)
        TextView rightText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The four view fields stay null until this binding runs.
            KnifeKit.bind(this, itemView);
        }
    }
}
