/*
 * Plays a single video whose path comes in the "video_path" extra. Playback uses a NiceVideoPlayer
 * with a TxVideoPlayerController whose cover image Glide loads from the same path. A
 * HomeKeyWatcher sets pressedHome, so onStop suspends the player after a home press and releases
 * it otherwise. onRestart restarts the watcher, clears the flag and resumes the player. A back
 * press goes to the player manager first.
 */
package com.dortatra.artschool.mobile.ui.photo.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.base.HomeKeyWatcher;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoPlayActivity extends BaseActivity {

    private NiceVideoPlayer mNiceVideoPlayer;
    private ImageView picture_left_back;
    private HomeKeyWatcher mHomeKeyWatcher;
    /**
     * Set only by the home-key listener and cleared in initData and onRestart, so it records
     * whether the current stop came from the home key.
     */
    private boolean pressedHome;

    @Override
    public void initData(Bundle savedInstanceState) {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        picture_left_back = (ImageView) findViewById(R.id.picture_left_back);
        picture_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNiceVideoPlayer.setPlayerType(222); // 播放器类型
        //监听home键
        mHomeKeyWatcher = new HomeKeyWatcher(this);
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressedHome = true;
            }
        });
        // Cleared before watching starts, so the first onStop releases the player unless home is
        // pressed.
        pressedHome = false;
        mHomeKeyWatcher.startWatch();
        String video_path = getIntent().getStringExtra("video_path");

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().placeholder(R.drawable.video_loading);//图片加载出来前，显示的图片
        // Glide loads the cover from the video path itself, shows video_loading until then, and
        // caches it on disk.
        Glide.with(this)
                .load(video_path)
                .apply(options)
                .into(controller.imageView());

        // The controller is attached before setUp hands the path to the player.
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.setUp(video_path, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onStop() {
        // Suspending keeps the player so onRestart can resume it. Any other stop releases it.
        if (pressedHome) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        super.onStop();
        mHomeKeyWatcher.stopWatch();
    }

    @Override
    protected void onRestart() {
        // The watcher was stopped in onStop, so it is started again and the flag reset for the
        // next stop.
        mHomeKeyWatcher.startWatch();
        pressedHome = false;
        super.onRestart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports it handled the press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
