/*
 * Shows a list of SelectSchool.DataBean items as RecyclerView rows. Each row displays the item's
 * node name, and a tap on the row layout is forwarded to the registered item-click listener with
 * tag TAG_VIEW. The data list is inherited from SimpleRecAdapter; this class supplies the layout
 * id, creates the holder and binds each row.
 */
package com.dortatra.artschool.mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.base.SelectSchool;

public class SelectSchoolListAdapter extends SimpleRecAdapter<SelectSchool.DataBean,SelectSchoolListAdapter.ViewHolder>{


    /**
     * Tag passed with every click, telling the listener the tap came from the row layout.
     */
    public static final int TAG_VIEW = 0;

    public SelectSchoolListAdapter(Context context){
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_select_school_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position and item are captured at bind time, and the click listener reports exactly
        // those values.
        final SelectSchool.DataBean item = data.get(position);
        holder.schoolName.setText(item.getNodeName());
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View meun) {
                // When no listener is registered, a tap does nothing.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.school_name)
        TextView schoolName;

        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        /**
         * Binding the views in the constructor means schoolName and layoutId are already set when
         * onBindViewHolder first reads them.
         */
        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }


}
