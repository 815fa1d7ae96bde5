/*
 * Shows each visible tree node as one row with an icon and a label. The base adapter decides which
 * nodes show and sets each row's indentation, so this subclass only fills in the row view. It
 * inflates a row once and keeps its child views in a holder stored as the view's tag, so recycled
 * rows skip the lookups.
 */
package com.dortatra.artschool.mobile.common.widget.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

import java.util.List;

/**
 * 树的一行：节点图标（没有时用 tree icon，都没有则不显示）和文字。
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel);
    }

    /**
     * Chooses the node's own icon when it is positive and falls back to its tree icon otherwise.
     * For example, icon 0 with a positive tree icon shows the tree icon, and both at 0 or -1 hide
     * the image.
     */
    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing false for attachToRoot leaves it to the ListView to add the row.
            convertView = mInflater.inflate(R.layout.widget_tree_item, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.widget_tree_icon);
            holder.label = convertView.findViewById(R.id.widget_tree_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Icon fields hold a drawable id; -1 or 0 means none.
        int icon = node.getIcon() > 0 ? node.getIcon() : node.getTreeIcon();
        if (icon > 0) {
            holder.icon.setImageResource(icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon explicitly matters because a recycled row may still be showing the
            // previous node's icon.
            holder.icon.setVisibility(View.GONE);
        }
        holder.label.setText(node.getName());
        return convertView;
    }

    /**
     * Caches the row's two child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
