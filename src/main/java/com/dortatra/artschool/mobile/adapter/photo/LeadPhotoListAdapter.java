/*
 * Lists per-class album summaries from LeadPhotoEntity through SimpleRecAdapter, which inflates
 * item_lead_photo and binds one row per entity. Each row shows the class name and a count line,
 * and its tap passes the entity to the item-click listener.
 */
package com.dortatra.artschool.mobile.adapter.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.LeadPhotoEntity;

/**
 * 领导相册：每班一行，班级名和相册里的文件数。
 */
public class LeadPhotoListAdapter extends SimpleRecAdapter<LeadPhotoEntity, LeadPhotoListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public LeadPhotoListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lead_photo;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LeadPhotoEntity item = data.get(position);
        holder.className.setText(item.getClass_name());
        // A positive count reads 共N个, e.g. 12 gives 共12个; zero or a negative count shows 暂无照片
        // instead.
        holder.photoCount.setText(item.getCounts() > 0 ? "共" + item.getCounts() + "个" : "暂无照片");
        // The listener is fetched at tap time and may be null, in which case the tap does nothing.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.class_name)
        TextView className;
        @BindView(R.id.photo_count)
        TextView photoCount;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
