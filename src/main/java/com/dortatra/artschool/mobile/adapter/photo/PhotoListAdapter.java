/*
 * Lists growth-album days through SimpleRecAdapter. Each entry supplies a creation time, which
 * becomes a date label, and an upload id, whose photo XDroidMvp's image loader fetches from the
 * fixed album-photo path. Rows come from item_photo_list, and a tap passes the bind-time position
 * and the entry to the item-click listener.
 */
package com.dortatra.artschool.mobile.adapter.photo;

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

import com.blankj.utilcode.util.TimeUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;

import java.util.Date;

/**
 * 成长相册：每行一天，显示当天的一张照片和日期。点一行打开那天的照片与视频。
 */
public class PhotoListAdapter extends SimpleRecAdapter<PhotoEntityListPage.PageBean.ListBean, PhotoListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public PhotoListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PhotoEntityListPage.PageBean.ListBean item = data.get(position);
        // TimeUtils.string2Date parses createtime with the utility library's default pattern and
        // returns null when the text does not match it.
        Date date = TimeUtils.string2Date(item.getCreatetime());
        if (date != null) {
            // A parsed date shows as DateUtils.format's text, a space, then
            // DateUtils.getToDayWeek's text for the same date.
            holder.photoDate.setText(DateUtils.format(date) + " " + DateUtils.getToDayWeek(date));
        } else {
            // A time that cannot be parsed is shown as it is rather than left blank.
            holder.photoDate.setText(item.getCreatetime());
        }
        // The image is keyed only by upload id, e.g. 57 requests .../api/album/photo/57.
        ILFactory.getLoader().loadNet(holder.photoImage,
                "http://www.demo-server.example:8081/artschool/api/album/photo/" + item.getUploadId(),
                new ILoader.Options(R.drawable.loading, -1, 1));
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_id)
        LinearLayout layoutId;
        @BindView(R.id.photo_image)
        ImageView photoImage;
        @BindView(R.id.photo_date)
        TextView photoDate;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
