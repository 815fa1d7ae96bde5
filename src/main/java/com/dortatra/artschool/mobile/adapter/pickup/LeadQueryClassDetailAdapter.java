/*
 * Fills the class-detail grid through SimpleRecAdapter, which inflates
 * layout_lead_query_class_detail_item and binds one LeadQueryClassDetailEntity per cell. Binding
 * sets the child's photo source, then a status badge chosen from the is_receive and is_send flags,
 * then the name. Taps are forwarded with the entity to the item-click listener.
 */
package com.dortatra.artschool.mobile.adapter.pickup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.LeadQueryClassDetailEntity;

/**
 * The children of one class for one day, one cell each: photo, name and a 已接/已到/未到 badge.
 * A tap reaches the item-click listener with TAG_VIEW.
 */
public class LeadQueryClassDetailAdapter extends SimpleRecAdapter<LeadQueryClassDetailEntity, LeadQueryClassDetailAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public LeadQueryClassDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_lead_query_class_detail_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LeadQueryClassDetailEntity t = data.get(position);

        // A non-null child_photo only decides whether to load. The image itself is fetched by
        // child_id, e.g. child 15 requests .../api/child/photo/15, and a tenth-size thumbnail
        // shows first.
        if (t.getChild_photo() != null) {
            Glide.with(context)
                    .load("http://photos.example:8081/artschool/api/child/photo/" + t.getChild_id())
                    .thumbnail(0.1f)
                    .into(holder.childPhoto);
        } else {
            // Clearing first cancels any load still running for the child who used this recycled
            // cell before; that load could otherwise land on top of the default icon.
            Glide.with(context).clear(holder.childPhoto);
            holder.childPhoto.setImageResource(R.drawable.icon_boy);
        }

        // Order matters: is_receive is checked first, so a child with both flags set to 是 shows
        // 已接. Only the exact string 是 counts; null or any other value falls through to the next
        // check.
        if ("是".equals(t.getIs_receive())) {
            holder.status.setBackgroundColor(getColor(R.color.child_wj));
            holder.statusText.setText("已接");
        } else if ("是".equals(t.getIs_send())) {
            holder.status.setBackgroundColor(getColor(R.color.child_yj));
            holder.statusText.setText("已到");
        } else {
            // Neither flag is 是, so the badge reads 未到, drawn in the same colour as the 已接 badge.
            holder.status.setBackgroundColor(getColor(R.color.child_wj));
            holder.statusText.setText("未到");
        }

        holder.childName.setText(t.getChild_name());

        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, t, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.child_photo)
        ImageView childPhoto;

        @BindView(R.id.status_text)
        TextView statusText;

        @BindView(R.id.child_name)
        TextView childName;

        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        @BindView(R.id.status)
        LinearLayout status;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
