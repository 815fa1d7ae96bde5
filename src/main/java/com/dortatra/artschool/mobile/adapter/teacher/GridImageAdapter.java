/*
 * Shows picked local media in a grid, loaded with Glide, plus a trailing add cell while fewer than
 * selectMax files are held. getItemCount and getItemViewType define that extra cell together: it
 * sits at index list.size(), so every position below it maps straight into list. Deleting a cell
 * removes the file from the list and notifies the grid itself. setList does not notify, so a
 * caller needs notifyDataSetChanged afterwards for the grid to redraw.
 */
package com.dortatra.artschool.mobile.adapter.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortatra.artschool.mobile.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片/视频的网格：每个文件一格（右上角可删除），未选满 selectMax 时末尾多一个“添加”格。
 * 删除直接改动 setList 传入的列表，所以调用方持有的同一列表随之变化。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Both types inflate the same layout; the type only decides how a cell is bound.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine cells at most by default; setSelectMax changes the cap and redraws at once.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点“添加”格
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点一个已选文件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    public void setList(List<LocalMedia> list) {
        // A null argument becomes a fresh empty list that the caller does not hold, so in that
        // case later deletions are not visible to the caller.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 files give 4 cells (3 plus add), and 9 files give 9 cells
        // with no add cell. If the cap drops below list.size(), the count is list.size() and every
        // file still shows.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full the count ends before index list.size(), so no cell gets TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.photo_add_icon);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Returning skips the media binding; this branch already replaced the image click
            // listener and hid delete, so a recycled picture holder leaves no stale action behind.
            return;
        }
        LocalMedia media = list.get(position);
        // A compressed file shows its compressed copy; any other file shows its original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading))
                .into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the holder's current position rather than the bound one, because earlier
            // deletions shift cells; the checks drop taps on a cell that is being removed or has a
            // stale index.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                // The removal is made in the caller's own list object (see setList); the range
                // change then rebinds the cells from index onward, so later cells and the add cell
                // get their new positions.
                list.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, list.size());
            }
        });
        holder.image.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The current position can be RecyclerView.NO_POSITION while a removal animates,
                // and it is passed on unchecked.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            delete = (ImageView) itemView.findViewById(R.id.grid_delete);
        }
    }
}
