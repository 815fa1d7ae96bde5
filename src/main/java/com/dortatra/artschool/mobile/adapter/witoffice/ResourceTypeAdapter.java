/*
 * Lists resource types by TYPE_NAME and sends a row tap to the SimpleRecAdapter listener with the
 * ResourceType and TAG_VIEW; it keeps no selection state of its own.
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
import com.dortatra.artschool.mobile.entity.ResourceType;

/**
 * 资源分类：每行一个分类名。点一行即选中它。
 */
public class ResourceTypeAdapter extends SimpleRecAdapter<ResourceType, ResourceTypeAdapter.ViewHolder> {

    /**
     * The only tag this adapter sends.
     */
    public static final int TAG_VIEW = 0;

    public ResourceTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_resource_type;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured at bind time and reported as is.
        final ResourceType item = data.get(position);
        holder.typeName.setText(item.getTYPE_NAME());
        // Set again on every bind because holders are recycled; with no listener registered, a tap
        // does nothing.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.type_name)
        TextView typeName;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
