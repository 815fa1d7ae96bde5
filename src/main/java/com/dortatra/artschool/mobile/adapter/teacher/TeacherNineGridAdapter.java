/*
 * Binds each album upload record to a row whose GridLayout is rebuilt on every bind. Each file
 * gets one inflated cell, with its thumbnail loaded through the XDroidMvp image loader and a play
 * icon when the file path has a video extension. All row events go to the SimpleRecAdapter
 * listener. The delete button is shown only when the record's teacher id matches the id given at
 * construction. Each cell's tap also carries a LocalMedia list built from the row's file paths.
 */
package com.dortatra.artschool.mobile.adapter.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册：每行一条上传记录（上传老师、时间、九宫格缩略图）。点一格报 onPhotoClick（该格在本行的序号、
 * 文件预览地址、本行全部文件的 LocalMedia 列表）；自己上传的记录显示“删除”，点它报 onItemClick。
 */
public class TeacherNineGridAdapter extends SimpleRecAdapter<TeacherPhotoAlbumEntity.DataBean.ListBean, TeacherNineGridAdapter.ViewHolder> {

    /**
     * Sent with the delete button's onItemClick; cells use onPhotoClick instead.
     */
    public static final int TAG_DELETE = 0;

    /**
     * Compared against each record's teacher id; when it is null every delete button stays hidden.
     */
    private String currentUserId;

    public TeacherNineGridAdapter(Context context, String currentUserId) {
        super(context);
        this.currentUserId = currentUserId;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_teacher_nine_grid;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TeacherPhotoAlbumEntity.DataBean.ListBean item = data.get(position);
        holder.teacherName.setText(item.getTeacherName());
        holder.createTime.setText(item.getCreatetime());
        // A null currentUserId or a null teacher id both give false.
        boolean own = currentUserId != null && currentUserId.equals(item.getTeacherId());
        holder.deleteBtn.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a GONE view receives no taps.
        holder.deleteBtn.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_DELETE, holder);
            }
        });

        // Clearing is needed because a recycled holder still holds the previous record's cells;
        // without it, cells would pile up across binds.
        holder.photoGrid.removeAllViews();
        List<TeacherPhotoAlbumEntity.DataBean.ListBean.DatasBean> files = item.getDatas();
        // A record with no file list keeps an empty grid; the header and delete button are already
        // bound above.
        if (files == null) {
            return;
        }
        // One LocalMedia per file, holding only the full path, is built once per bind and shared
        // by every cell of the row; its order matches the cell index, so index picks the tapped
        // file.
        final List<LocalMedia> media = new ArrayList<>();
        for (TeacherPhotoAlbumEntity.DataBean.ListBean.DatasBean file : files) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(file.getFilePath());
            media.add(localMedia);
        }
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            final String url = files.get(i).getFilePath();
            View cell = LayoutInflater.from(context).inflate(R.layout.item_nine_grid_image, holder.photoGrid, false);
            ImageView image = (ImageView) cell.findViewById(R.id.grid_image);
            ImageView playIcon = (ImageView) cell.findViewById(R.id.play_icon);
            // The cell image loads the thumbnail path, while the tap and the video check use the
            // full file path.
            ILFactory.getLoader().loadNet(image, files.get(i).getFileThumPath(), new ILoader.Options(R.drawable.loading, -1, 1));
            playIcon.setVisibility(isVideo(url) ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(v -> {
                if (getRecItemClick() != null) {
                    getRecItemClick().onPhotoClick(index, url, item, holder, media);
                }
            });
            holder.photoGrid.addView(cell);
        }
    }

    private static boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        // The extension is the text after the last dot, compared case-sensitively. For example,
        // "a.mp4" is a video but "a.MP4" is not. With no dot, lastIndexOf gives -1, so the whole
        // path is compared and matches none.
        String type = url.substring(url.lastIndexOf(".") + 1);
        return type.equals("mp4") || type.equals("avi") || type.equals("mov");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.create_time)
        TextView createTime;
        @BindView(R.id.delete_btn)
        TextView deleteBtn;
        @BindView(R.id.photo_grid)
        GridLayout photoGrid;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
