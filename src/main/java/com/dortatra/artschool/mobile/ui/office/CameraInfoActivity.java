/*
 * Shows one camera's details and video. initData reads the "resid" extra, points the WebView at a
 * video page for that id and asks the presenter for the camera's details. showData fills name,
 * address and status when the reply's status is "success" and otherwise toasts the reply's
 * message. showError toasts a text chosen by the NetError type, and onDestroy tears the WebView
 * down before the activity's own teardown.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.widoffice.GardenCamera;
import com.dortatra.artschool.mobile.persent.witoffice.CameraInfoPresent;

/**
 * 摄像头：地图上点的摄像头（extra "resid"）的名称、位置、状态和监控视频。
 */
public class CameraInfoActivity extends BaseActivity<CameraInfoPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.videoWebView)
    WebView videoWebView;
    @BindView(R.id.camera_name)
    TextView cameraName;
    @BindView(R.id.camera_address)
    TextView cameraAddress;
    @BindView(R.id.camera_status)
    TextView cameraStatus;

    @Override
    public void initData(Bundle savedInstanceState) {
        title.setText("摄像头");
        backBtn.setOnClickListener(v -> finish());
        // getExtras() is null when the activity was started without a bundle, so launch must be
        // given one; a missing "resid" key yields null, which then goes into both the URL and the
        // request.
        String resid = getIntent().getExtras().getString("resid");
        initWebView(resid);
        getmPresenter().getVideoInfo(resid);
    }

    private void initWebView(String camera_id) {
        WebSettings webSettings = videoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Links followed inside the page load in this same WebView rather than in another app;
        // returning true tells the WebView the load was handled here.
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The id is appended to the query string as it is, with no encoding.
        videoWebView.loadUrl("http://video.example:8081/" + "ZNZBGKCPS/" + "/appuser/videoPlay?RESOURCECAMERA_ID=" + camera_id);
    }

    public void showData(AppBaseResult<GardenCamera> result) {
        // Only the exact status "success" counts; calling equals on the literal keeps a null
        // status from throwing.
        if ("success".equals(result.getStatus())) {
            GardenCamera camera = result.getData();
            cameraName.setText(camera.getNAME());
            cameraAddress.setText(camera.getADDRESS());
            cameraStatus.setText(camera.getSTATUS());
        } else {
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void showError(NetError error) {
        // A null error is ignored and no toast appears.
        if (error != null) {
            switch (error.getType()) {
                case NetError.NoConnectError:
                    Toast.makeText(context, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    Toast.makeText(context, "没有该摄像头的信息！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(context, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // destroy() is meant for a WebView already taken out of the view tree, so it is detached
        // from its parent first; the null checks cover a view that was never bound or is already
        // detached.
        if (videoWebView != null) {
            ViewGroup parent = (ViewGroup) videoWebView.getParent();
            if (parent != null) {
                parent.removeView(videoWebView);
            }
            videoWebView.removeAllViews();
            videoWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public CameraInfoPresent newP() {
        return new CameraInfoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_info;
    }

    /**
     * The bundle must carry "resid", which initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(CameraInfoActivity.class).data(bundle).launch();
    }
}
