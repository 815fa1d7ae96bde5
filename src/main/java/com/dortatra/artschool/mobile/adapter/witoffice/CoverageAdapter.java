/*
 * Lists coverages by name and marks the one whose id equals the id given at construction. A row
 * tap sends the Coverage to the SimpleRecAdapter listener. That id never changes inside the
 * adapter, so tapping a row does not move the mark.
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
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;

/**
 * 图层列表：每行一个图层名，正在用的图层标“当前”。点一行即选中它。
 */
public class CoverageAdapter extends SimpleRecAdapter<Coverage, CoverageAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    /**
     * Set once in the constructor; a null value matches no row.
     */
    private String currentId;

    public CoverageAdapter(Context context, String currentId) {
        super(context);
        this.currentId = currentId;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coverage;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Coverage item = data.get(position);
        holder.coverageName.setText(item.getName());
        // A null item id never matches, even when currentId is null as well, because the equals
        // call is made on the item's id.
        holder.coverageCurrent.setVisibility(item.getId() != null && item.getId().equals(currentId) ? View.VISIBLE : View.GONE);
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                // The bind-time position and the Coverage itself go out with TAG_VIEW.
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.coverage_name)
        TextView coverageName;
        @BindView(R.id.coverage_current)
        TextView coverageCurrent;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
