// Stand-in for NiceVideoPlayer's TxVideoPlayerController (cover image, title and a start/pause button).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Unlike the library's controller, this one has no progress bar, play time, full-screen button or
 * loading view; its only control is the start/pause button.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final ImageView image;
    private final TextView title;
    private final TextView start;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        start = new TextView(context);
        start.setTextColor(Color.WHITE);
        start.setTextSize(24);
        start.setText("▶");
        start.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else if (player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                player.restart();
            } else {
                player.start();
            }
        });
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public ImageView imageView() {
        return image;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        start.setText(state == NiceVideoPlayer.STATE_PLAYING ? "❚❚" : "▶");
        image.setVisibility(state == NiceVideoPlayer.STATE_IDLE ? VISIBLE : GONE);
    }
}
