/*
 * Plays one day's videos with a plain RecyclerView.Adapter. Each holder gets its own
 * NiceVideoPlayer controller once, in onCreateViewHolder, and onBindViewHolder only points that
 * player and controller at the Video for the position. Glide draws the cover into the controller's
 * image view from the video URL itself. The list is kept by reference, so later changes to the
 * caller's list show up after a notify call.
 */
package com.dortatra.artschool.mobile.adapter.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.Video;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

/**
 * 一天的视频：每行一个播放器，标题是日期，封面取自视频地址。
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;
    private List<Video> videoList;

    public VideoAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        // The controller is made per holder, not per bind, so a recycled row keeps its controller
        // and a new bind only changes its title, cover and URL.
        holder.controller = new TxVideoPlayerController(context);
        holder.mVideoPlayer.setPlayerType(222);
        holder.mVideoPlayer.setController(holder.controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = videoList.get(position);
        holder.videoDate.setText(video.getDate());
        holder.controller.setTitle(video.getDate());
        // Set on every bind so the cover fills the preview area; Glide's centerCrop below crops
        // the bitmap to match.
        holder.controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // DiskCacheStrategy.ALL stores the fetched cover on disk, so a row shown again can take it
        // from there; video_loading shows until it is ready.
        Glide.with(context)
                .load(video.getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.video_loading))
                .into(holder.controller.imageView());
        holder.mVideoPlayer.setUp(video.getUrl(), null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoList == null ? 0 : videoList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public NiceVideoPlayer mVideoPlayer;
        TextView videoDate;
        TxVideoPlayerController controller;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
            videoDate = (TextView) itemView.findViewById(R.id.video_date);
        }
    }
}
