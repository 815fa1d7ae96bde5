/*
 * Shows one ReceiveEntity per row as a two-part card. The upper half is driven by out_create_time
 * and out_status and labelled morning (上午). The lower half is driven by in_create_time and
 * in_status and labelled afternoon (下午). Each half parses its timestamp string, prints the date
 * and a today or other-day label, and colours a progress bar and status text from a status string.
 * SimpleRecAdapter supplies data, getColor and getRecItemClick; this class supplies the layout id,
 * the holder and the binding.
 */
package com.dortatra.artschool.mobile.adapter.receive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.MaterialProgressBar;
import com.dortatra.artschool.mobile.entity.ReceiveEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReceiveListAdapter extends SimpleRecAdapter<ReceiveEntity, ReceiveListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public ReceiveListAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_item;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {

        final ReceiveEntity item = data.get(position);


        // Parses strings made of an English month abbreviation, day, year, hour in the 0-11 range,
        // minute, second and an AM/PM marker. Single-digit fields parse too, since the pattern
        // uses one letter for each. A new formatter is built on every bind, so no SimpleDateFormat
        // instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy K:m:s a", Locale.ENGLISH);
        // Without a create time, the upper half falls back to today's date and the today label.
        if (item.getOut_create_time() == null) {
            Date date = new Date();
            String dateStr = DateUtils.format(date,"yyyy年MM月dd日");
            holder.upDate.setText(dateStr);
            holder.up.setText("今天上午");

        } else {
            // date starts as now, so a string that fails to parse is logged and the row shows
            // today's date and the today label, the same as a null time.
            Date date = new Date();
            try {
                date = sdf.parse(item.getOut_create_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.upDate.setText(DateUtils.format(date,"yyyy年MM月dd日"));
            // Today is detected by comparing the one-argument DateUtils.format output for now and
            // for the parsed date; matching text picks the today label.
            if(DateUtils.format(new Date()).equals(DateUtils.format(date))){
                holder.up.setText("今天上午");
            }else {
                holder.up.setText("上午");
            }
        }
        // Only the exact string "是" marks the half as received, in menuColor6. Null and any other
        // value give the red not-received state, so the first and last branches render the same.
        // Text and colour are set in every branch because holders are reused.
        if (item.getOut_status() == null) {
            //未接到
            holder.progressUp.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusUp.setText("未接到");
            holder.statusUp.setTextColor(getColor(R.color.colorRed));
        } else if (item.getOut_status() != null && item.getOut_status().equals("是")) {
            //已接到
            holder.progressUp.setBackgroundColor(getColor(R.color.menuColor6));
            holder.statusUp.setText("已接到");
            holder.statusUp.setTextColor(getColor(R.color.menuColor6));
        } else {
            //未接到
            holder.progressUp.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusUp.setText("未接到");
            holder.statusUp.setTextColor(getColor(R.color.colorRed));
        }

        // Same pattern as sdf, built again for the lower half's in_create_time.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM d, yyyy K:m:s a", Locale.ENGLISH);
        if (item.getIn_create_time() == null) {
            Date date = new Date();
            String dateStr = DateUtils.format(date,"yyyy年MM月dd日");
            holder.downDate.setText(dateStr);
            holder.down.setText("今天下午");

        } else {
            Date date = new Date();
            try {
                date = sdf2.parse(item.getIn_create_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.downDate.setText(DateUtils.format(date,"yyyy年MM月dd日"));
            if(DateUtils.format(new Date()).equals(DateUtils.format(date))){
                holder.down.setText("今天下午");
            }else {
                holder.down.setText("下午");
            }
        }
        // Same three-way rule as the upper status, applied to in_status.
        if (item.getIn_status() == null) {
            holder.progressDown.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusDown.setText("未接到");
            holder.statusDown.setTextColor(getColor(R.color.colorRed));
        } else if (item.getIn_status() != null && item.getIn_status().equals("是")) {
            holder.progressDown.setBackgroundColor(getColor(R.color.menuColor6));
            holder.statusDown.setText("已接到");
            holder.statusDown.setTextColor(getColor(R.color.menuColor6));
        } else {
            holder.progressDown.setBackgroundColor(getColor(R.color.colorRed));
            holder.statusDown.setText("未接到");
            holder.statusDown.setTextColor(getColor(R.color.colorRed));
        }



        // The listener captures this bind's position and item and is replaced on each bind, so a
        // reused holder reports its current row. Clicks do nothing when no item listener is
        // registered.
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });


    }


    /**
     * Holds the views of layout_receive_item. The field set is the same as
     * TeacherReceiveListAdapter.ViewHolder, since both use that layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.up_date)
        TextView upDate;
        @BindView(R.id.up)
        TextView up;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.progress_up)
        MaterialProgressBar progressUp;
        @BindView(R.id.status_up)
        TextView statusUp;
        @BindView(R.id.child_name_up)
        TextView childNameUp;
        @BindView(R.id.down_date)
        TextView downDate;
        @BindView(R.id.down)
        TextView down;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.progress_down)
        MaterialProgressBar progressDown;
        @BindView(R.id.status_down)
        TextView statusDown;
        @BindView(R.id.child_name_down)
        TextView childNameDown;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
