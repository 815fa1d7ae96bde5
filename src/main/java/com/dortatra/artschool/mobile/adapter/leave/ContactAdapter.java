/*
 * Feeds indexablerv's IndexableAdapter. The library groups UserEntity1 items by their index field
 * into letter sections and asks this adapter for two kinds of rows: a title holder for each
 * section and a content holder for each entry. Each bind method receives a holder made by its
 * matching create method, and the casts in the bind methods rely on that pairing.
 */
package com.dortatra.artschool.mobile.adapter.leave;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the disease pickers' indexed list: a letter title above each group, then one row per
 * disease name.
 */
public class ContactAdapter extends IndexableAdapter<UserEntity1> {

    private final LayoutInflater inflater;

    public ContactAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new IndexVH(inflater.inflate(R.layout.item_index_contact, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentVH(inflater.inflate(R.layout.item_contact, parent, false));
    }

    /**
     * indexTitle is the section letter the library worked out from the entries' index fields.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tvIndex.setText(indexTitle);
    }

    /**
     * Shows the entry's name; the nick is not displayed and serves only as the index field.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity1 entity) {
        ((ContentVH) holder).tvName.setText(entity.getName());
    }

    private static class IndexVH extends RecyclerView.ViewHolder {
        final TextView tvIndex;

        IndexVH(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private static class ContentVH extends RecyclerView.ViewHolder {
        final TextView tvName;

        ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
