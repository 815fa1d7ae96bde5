/*
 * Shows live rooms through SimpleRecAdapter. The base class inflates item_live_list and wraps it
 * in ViewHolder, and onBindViewHolder fills one row from each LiveDataEntity in its data list. A
 * tap on the row is forwarded with the entity to the item-click listener the owning screen
 * registers.
 */
package com.dortatra.artschool.mobile.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;

/**
 * 直播间列表：每行一个直播，标题、主播和位置。点一行进入播放。
 */
public class LiveListAdapter extends SimpleRecAdapter<LiveDataEntity, LiveListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LiveDataEntity item = data.get(position);
        holder.liveTitle.setText(item.getTitle());
        // The nickname is preferred. A null or empty nickname falls back to the username, e.g.
        // nickname "" with username "li01" shows li01.
        holder.liveAnchor.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUsername() : item.getNickname());
        holder.liveLocation.setText(item.getLocation());
        // The listener is looked up on each tap, so one set after binding still receives clicks;
        // the position passed on is the one captured at bind time.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.live_title)
        TextView liveTitle;
        @BindView(R.id.live_anchor)
        TextView liveAnchor;
        @BindView(R.id.live_location)
        TextView liveLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
