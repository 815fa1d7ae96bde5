/*
 * Feeds a ListView one row per MyBean, reusing recycled rows. Each row shows the item's 1-based
 * number and name, a progress bar filled to the rate and the rate followed by "%". A null list
 * counts as empty.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.MyBean;

import java.util.List;

/**
 * The satisfaction summary as a bar chart: one row per question with its name, a bar filled to
 * its rate and the rate in percent.
 */
public class ChartAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyBean> list;

    public ChartAdapter(Context context, List<MyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyBean getItem(int position) {
        // Assumes a valid position; the list is not checked here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Passing the parent with false takes its layout params without attaching the row,
            // which the ListView does itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_survey_chart, parent, false);
        }
        MyBean bean = getItem(position);
        TextView name = view.findViewById(R.id.chart_name);
        ProgressBar bar = view.findViewById(R.id.chart_bar);
        TextView rate = view.findViewById(R.id.chart_rate);
        // Numbering starts at 1, so position 0 shows "1.".
        name.setText((position + 1) + "." + bean.getName());
        // The bar is clamped to 0..100 and rounded, e.g. 87.6 gives 88 and 120 gives 100; the text
        // below shows the raw float, such as "87.6%" or "120.0%".
        bar.setProgress(Math.round(Math.max(0, Math.min(100, bean.getNumber()))));
        rate.setText(bean.getNumber() + "%");
        return view;
    }
}
