/*
 * Shows one day's photos through SimpleRecAdapter. item_photo_image holds a single ImageView,
 * which XDroidMvp's image loader fills from the album photo path using each entry's upload id. A
 * tap on the image reports the bind-time position and the entry to the item-click listener.
 */
package com.dortatra.artschool.mobile.adapter.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;

/**
 * 一天的照片，三列。点一张按它的位置打开预览（预览列表与本列表同序）。
 */
public class ImageAdapter extends SimpleRecAdapter<PhotoEntityListPage.PageBean.ListBean, ImageAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_image;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PhotoEntityListPage.PageBean.ListBean item = data.get(position);
        // The entry's upload id is appended to the fixed album-photo path, e.g. upload id 57
        // requests .../api/album/photo/57.
        ILFactory.getLoader().loadNet(holder.image,
                "http://www.demo-server.example:8081/artschool/api/album/photo/" + item.getUploadId(),
                new ILoader.Options(R.drawable.loading, -1, 1));
        // The click handler sits on the image itself because the cell has no other view to tap.
        holder.image.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
