/*
 * Backs a GridView of plain strings. Each cell is item_change_city_gridview with its tv_city text
 * set to the string at that position.
 */
package com.dortatra.artschool.mobile.adapter.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

import java.util.List;

/**
 * Cells of the fixed-choice grid above the disease pickers' list, one per string, in list order.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> list;

    public CYBChangeCityGridViewAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a new one is inflated only when the grid offers none to reuse.
        // Passing false for attach lets the cell take the grid's layout params without being added
        // to it here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_city_gridview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(list.get(position));
        return convertView;
    }
}
