// Stand-in for PictureSelector 2.x's video/audio player screen (a renderer: the platform VideoView plays the file).
package com.luck.picture.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dortatra.artschool.mobile.R;

public class PictureVideoPlayActivity extends Activity {

    static final String EXTRA_PATH = "video_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_video_play);
        findViewById(R.id.picture_left_back).setOnClickListener(v -> finish());
        VideoView video = findViewById(R.id.picture_video_view);
        video.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null && path.contains("://")) {
            video.setVideoURI(Uri.parse(path));
        } else {
            video.setVideoPath(path);
        }
        video.setOnPreparedListener(mp -> video.start());
    }
}
