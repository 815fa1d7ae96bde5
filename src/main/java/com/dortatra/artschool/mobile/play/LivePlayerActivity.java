// Stand-in for the live player (a renderer that plays the room's stream): a plain screen that
// shows what it was started with — the room's title, the play type and the stream URL.
package com.dortatra.artschool.mobile.play;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

/**
 * 直播播放：extras TITLE（直播标题）、PLAY_TYPE（播放类型）、URL（播放地址）。
 */
public class LivePlayerActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.play_type)
    TextView playType;
    @BindView(R.id.play_url)
    TextView playUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        backBtn.setOnClickListener(v -> finish());
        title.setText(getIntent().getStringExtra("TITLE"));
        playType.setText("播放类型：" + getIntent().getIntExtra("PLAY_TYPE", 0));
        playUrl.setText(getIntent().getStringExtra("URL"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_player;
    }
}
