/*
 * Shows repair records, each a string-keyed map, as rows from one layout, filling each row's text
 * views from fixed keys. The status value picks both the status text color and the label on the
 * row's action button. Taps on the row area and on the status button both go to the same optional
 * item-click listener, told apart only by which of its two methods is called, with the row's
 * position, record and holder.
 */
package com.dortatra.artschool.mobile.ui.repair;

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

public class RepairsUserListAdapter extends SimpleRecAdapter<HashMap<String, Object>, RepairsUserListAdapter.ViewHolder> {

    /**
     * Both click handlers pass this same tag, so a listener cannot separate the two taps by tag.
     */
    public static final int TAG_VIEW = 0;

    public RepairsUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public RepairsUserListAdapter.ViewHolder newViewHolder(View view) {
        return new RepairsUserListAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_repairs_user_list_item;
    }

    @Override
    public void onBindViewHolder(final RepairsUserListAdapter.ViewHolder holder, final int position) {
        // A missing key or a null value clears the matching view, so a recycled row shows nothing
        // from the record it showed before.
        final HashMap<String, Object> item = data.get(position);
        if(item.get("sRepairProject") != null) {
            holder.ReporName.setText(item.get("sRepairProject").toString());
        } else {
            holder.ReporName.setText("");
        }
        if(item.get("sRepairArea") != null) {
            holder.ReporClient.setText(item.get("sRepairArea").toString());
        } else {
            holder.ReporClient.setText("");
        }
        if(item.get("tRepairDate") != null) {
            holder.ReporTime.setText(item.get("tRepairDate").toString());
        } else {
            holder.ReporTime.setText("");
        }
        if(item.get("txtRepairContent") != null) {
            holder.ReportContent.setText(item.get("txtRepairContent").toString());
        } else {
            holder.ReportContent.setText("");
        }
        if(item.get("sRepairStatus") != null) {
            holder.sRepairStatus.setText(item.get("sRepairStatus").toString());
            // equals compares the stored object, not its text, so only an equal String takes the
            // second branch; any other value, including a non-String whose toString matches, gets
            // the accent color and the first label.
            if(!item.get("sRepairStatus").equals("已归档")) {
                holder.sRepairStatus.setTextColor(getColor(R.color.colorAccent));
                holder.status.setText("取消报修");
            }else{
                holder.sRepairStatus.setTextColor(getColor(R.color.c3));
                holder.status.setText("报修评价");
            }
        } else {
            holder.sRepairStatus.setText("");
            holder.status.setText("");
        }

        // Handlers are replaced on every bind and capture this bind's position and record, so a
        // tap reports the row's current data. The listener is looked up at tap time, so one set
        // after binding still receives taps.
        holder.layoutId.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });

        holder.statusBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The status button reports through onItemLongClick although it reacts to a plain
                // click; a listener must treat that method as the status action.
                if (getRecItemClick() != null) getRecItemClick().onItemLongClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    /**
     * Fields stay package-private so the generated binding class in this package can assign and
     * clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ReporName)
        TextView ReporName;
        @BindView(R.id.ReporClient)
        TextView ReporClient;
        @BindView(R.id.ReporTime)
        TextView ReporTime;
        @BindView(R.id.sRepairStatus)
        TextView sRepairStatus;
        @BindView(R.id.ReportContent)
        TextView ReportContent;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.status_btn)
        LinearLayout statusBtn;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.layout_id1)
        LinearLayout layoutId1;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder, so every field is set before onBindViewHolder first
            // uses this holder.
            KnifeKit.bind(this, itemView);
        }
    }
}
