/*
 * Renders the home menu grid through XDroidMvp's SimpleRecAdapter. The base class inflates
 * item_main_menu, hands the view to newViewHolder, and calls onBindViewHolder for each MenuEntity
 * in its data list. Binding sets the entity's icon and colour resources and its title, then wires
 * the tile's tap to whatever item-click listener the owning screen has registered.
 */
package com.dortatra.artschool.mobile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.MenuEntity;

/**
 * The home menu: one tile per MenuEntity, its icon on the entity's colour with the title below.
 * A tap on the tile goes to the item click listener, which opens the entity's screen.
 */
public class MainMenuAdapter extends SimpleRecAdapter<MenuEntity, MainMenuAdapter.ViewHolder> {

    /**
     * Passed as the tag argument of onItemClick so a listener can tell which view inside the tile
     * was tapped; tiles report only this one.
     */
    public static final int TAG_VIEW = 0;

    public MainMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_menu;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MenuEntity item = data.get(position);
        holder.menuIcon.setImageResource(item.getIcon());
        // getColor holds a colour resource id, not a colour value, so it is resolved through
        // ContextCompat before setBackgroundColor sees it.
        holder.menuIcon.setBackgroundColor(ContextCompat.getColor(context, item.getColor()));
        holder.menuTitle.setText(item.getTitle());
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.menu_icon)
        ImageView menuIcon;
        @BindView(R.id.menu_title)
        TextView menuTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
