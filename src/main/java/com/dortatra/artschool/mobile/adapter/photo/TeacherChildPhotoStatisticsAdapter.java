/*
 * Shows per-child photo totals through SimpleRecAdapter. The rows are untyped maps rather than an
 * entity class, so binding reads the childName and counts keys and converts their values by hand.
 * Rows come from item_child_photo_statistics, and a tap passes the map itself to the item-click
 * listener.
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

import java.util.HashMap;

/**
 * 孩子照片统计：每格一个孩子，行的键为 childName（姓名）和 counts（照片数）。
 */
public class TeacherChildPhotoStatisticsAdapter extends SimpleRecAdapter<HashMap<String, Object>, TeacherChildPhotoStatisticsAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public TeacherChildPhotoStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_photo_statistics;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HashMap<String, Object> item = data.get(position);
        Object name = item.get("childName");
        Object counts = item.get("counts");
        // A missing name shows as an empty string; any other value is shown through its
        // toString().
        holder.childName.setText(name == null ? "" : name.toString());
        // Gson reads JSON numbers into an untyped map as Double: 3 arrives as 3.0.
        int count = counts instanceof Number ? ((Number) counts).intValue()
                : counts == null ? 0 : Integer.parseInt(counts.toString());
        // intValue truncates, so Gson's 3.0 becomes 3 and shows 3张. A missing key gives 0张, a
        // string "7" is parsed to 7, and a non-numeric string throws NumberFormatException.
        holder.photoCount.setText(count + "张");
        // The callback receives the raw map, so the listener has to read the same keys.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.child_name)
        TextView childName;
        @BindView(R.id.photo_count)
        TextView photoCount;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
