/*
 * Shows snack entries, each a String-keyed Map, as rows of item_meal_bill. newViewHolder wraps a
 * row in a ViewHolder whose constructor binds its views through KnifeKit. onBindViewHolder fills
 * the name and image from the entry and passes row taps to the click callback of SimpleRecAdapter.
 */
package com.dortatra.artschool.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.Map;

public class RecipeLunchSnacksRecyclerViewAdapter extends SimpleRecAdapter<Map<String, Object>, RecipeLunchSnacksRecyclerViewAdapter.ViewHolder> {
    
    public static final int TAG_VIEW = 0;
    
    public RecipeLunchSnacksRecyclerViewAdapter(Context context) {
        super(context);
    }
    
    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.item_meal_bill;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        
        // A null entry skips the whole block, leaving a reused holder with the text, image and
        // listener set by its last bind.
        final Map<String, Object> entity = data.get(position);
        
        if (entity != null) {
            
            // A missing name clears the text.
            if (entity.get("varietyName") != null) {
                holder.mealTv.setText(entity.get("varietyName").toString());
            } else {
                holder.mealTv.setText("");
            }
            // Clearing the drawable keeps a reused row from showing an earlier entry's image.
            if (entity.get("varietyImage") == null) {
                holder.mealIv.setImageDrawable(null);
            } else {
                String url = entity.get("varietyImage").toString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                ILFactory.getLoader().loadNet(holder.mealIv, url, new ILoader.Options(R.drawable.loading, -1, 1));
            }
            
            // The callback is fetched at tap time, so one registered after binding still fires;
            // the position sent is the one from this bind.
            holder.layoutId.setOnClickListener(v -> {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, entity, TAG_VIEW, holder);
                }
            });
            
        }
        
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.meal_iv)
        ImageView mealIv;
        @BindView(R.id.meal_tv)
        TextView mealTv;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
        
    }
    
}
