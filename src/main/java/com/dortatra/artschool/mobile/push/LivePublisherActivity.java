package com.dortatra.artschool.mobile.push;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

/**
 * Stands in for the live-streaming publisher (camera capture and stream push, a device this host
 * does not have). It shows what PushSettingActivity hands it: the room title, the push URL and
 * whether the nearest server is to be chosen.
 */
public class LivePublisherActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.push_url)
    TextView pushUrl;
    @BindView(R.id.nearest_ip)
    TextView nearestIp;

    @Override
    public void initData(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("TITLE"));
        backBtn.setOnClickListener(v -> finish());
        pushUrl.setText("推流地址：" + getIntent().getStringExtra("URL"));
        nearestIp.setText(getIntent().getBooleanExtra("ENABLE_NEARESTIP", false) ? "就近接入：是" : "就近接入：否");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_publisher;
    }
}
