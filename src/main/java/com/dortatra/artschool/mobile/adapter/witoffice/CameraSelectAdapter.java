/*
 * Lists camera entries, each a map with NAME and ADDRESS keys, in a RecyclerView and reports a tap
 * on a row to the item-click listener. Each row shows the name in userName and the address in
 * userInTime. The other bound views are left as the layout sets them.
 */
package com.dortatra.artschool.mobile.adapter.witoffice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.Map;

public class CameraSelectAdapter extends SimpleRecAdapter<Map<String, Object>, CameraSelectAdapter.ViewHolder> {

    /**
     * The only tag this adapter sends with a click.
     */
    public static final int TAG_VIEW = 0;

    public CameraSelectAdapter(Context ctx) {
        super(ctx);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_phone)
        TextView userPhone;
        @BindView(R.id.user_in_time)
        TextView userInTime;
        @BindView(R.id.user_in_state)
        TextView userInState;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public CameraSelectAdapter.ViewHolder newViewHolder(View view) {
        return new CameraSelectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CameraSelectAdapter.ViewHolder holder, final int position) {
        final Map<String, Object> entity = data.get(position);
        // NAME and ADDRESS must both be present, since toString is called on each value.
        holder.userName.setText(entity.get("NAME").toString());
        holder.userInTime.setText(entity.get("ADDRESS").toString());
        // Without a registered listener the tap is ignored; otherwise the listener gets the
        // position and map captured at bind time.
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, entity, TAG_VIEW, holder);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_camera_select;
    }
}
