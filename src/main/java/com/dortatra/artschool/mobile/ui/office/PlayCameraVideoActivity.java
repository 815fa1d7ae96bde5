/*
 * Plays one camera's stream in a WebView and shows its name, address and a fixed "available"
 * status. initData reads the sResourceID, NAME and ADDRESS extras, loads the player page for that
 * resource, and sizes the video area to 9/14 of the screen width. ScreenOrientationUtil is started
 * in onStart and stopped in onStop. onConfigurationChanged switches the video area between that
 * portrait height and full size, saves and restores the title bar's layout params, and reloads the
 * page. onDestroy detaches and destroys the WebView.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.screen.ScreenOrientationUtil;

public class PlayCameraVideoActivity extends BaseActivity {
    @BindView(R.id.camera_name)
    TextView cameraName;
    @BindView(R.id.imageView13)
    ImageView imageView13;
    @BindView(R.id.textView21)
    TextView textView21;
    @BindView(R.id.right_btn)
    LinearLayout rightBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.camera_layout)
    LinearLayout cameraLayout;
    @BindView(R.id.no_camera)
    LinearLayout noCamera;

    @BindView(R.id.video_frame_title)
    LinearLayout videoFrameTitle;
    @BindView(R.id.videoWebView)
    WebView videoWebView;
    @BindView(R.id.resource_status)
    TextView resourceStatus;
    @BindView(R.id.textView20)
    TextView textView20;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.sourcelocation)
    TextView sourcelocation;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.resource_name1)
    TextView resourceName1;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.left_btn)
    LinearLayout leftBtn;
    @BindView(R.id.full_btn)
    LinearLayout fullBtn;
    @BindView(R.id.textView22)
    TextView textView22;
    private String TAG = getClass().getName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_cameras_play_viedio;
    }

    @BindView(R.id.video_div)
    LinearLayout videoDiv;
    @BindView(R.id.imageView17)
    ImageView imageView17;
    /**
     * Set in initData and used by onStart, onStop and onConfigurationChanged for the orientation
     * check.
     */
    private ScreenOrientationUtil instance;
    /**
     * Captured once in initData, so later portrait sizing reuses this width even after a rotation.
     */
    int windowWidth;

    /**
     * Reloaded on every orientation change, which restarts the stream.
     */
    String webUrl;//videoWebView 播放网址

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        String resource_id = bundle.getString("sResourceID");
        String NAME = bundle.getString("NAME");
        initWebView(resource_id);

        String address = bundle.getString("ADDRESS");
        location.setText(address);
        resourceName.setText(NAME);
        resourceStatus.setText("可用");

        /*************动态设置layout的高度***********/
        instance = ScreenOrientationUtil.getInstance();
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first. For example, a width of 1080 gives 1080/14 = 77, and 77 × 9
        // = 693 px of height.
        videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("test", "onConfigurationChanged");
        btnLayout.setVisibility(View.VISIBLE);
        // Portrait puts back the title-bar params saved in the landscape branch, but only if a
        // landscape change has happened.
        if (instance.isPortrait()) {
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
            if (frameParams != null) {
                videoFrameTitle.setLayoutParams(frameParams);
            }
            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,竖屏");
        } else {
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The current params are saved before being replaced so the portrait branch can
            // restore them.
            frameParams = videoFrameTitle.getLayoutParams();
            FrameLayout.LayoutParams lp;
            // 250 dp is converted to pixels with the display density; at density 3 that is 750 px.
            lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
            lp.setMargins(0, 0, 0, 0);
            videoFrameTitle.setLayoutParams(lp);
            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,横屏");
        }
    }

    /**
     * Null until the first switch to landscape.
     */
    private ViewGroup.LayoutParams frameParams;

    private void initWebView(String ResourceID) {
        webUrl = "http://video.example:9100/mobile/WebPlayer?AppID=com.dortatra.school.mobile&NodeID=10000004&ResourceID=" + ResourceID;
        videoWebView.loadUrl(webUrl);
        WebSettings webSettings = videoWebView.getSettings();
        // JavaScript is enabled for the player page loaded from webUrl.
        webSettings.setJavaScriptEnabled(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every navigation is loaded in this same WebView, and returning true tells the WebView
        // the URL has been handled.
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Removing the WebView from its parent before destroy() keeps it from being destroyed while
     * still attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoWebView != null) {
            ViewGroup parent = (ViewGroup) videoWebView.getParent();
            if (parent != null) {
                parent.removeView(videoWebView);
            }
            videoWebView.removeAllViews();
            videoWebView.destroy();
        }
    }

    /**
     * The bundle must contain sResourceID, NAME and ADDRESS for initData.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(PlayCameraVideoActivity.class)
                .data(bundle)
                .launch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation tracking runs only while the activity is visible; onStop stops it.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

}
