/*
 * Shows one bulb resource with on/off controls and a camera video panel. initData reads resid and
 * skmap_id from the launching intent and asks the presenter for the bulb details. showData stores
 * the device fields, subscribes to socket state pushes and loads the first camera page into the
 * WebView. Button clicks send control packets through RxSocketService and keep at most one reply
 * subscription. onConfigurationChanged switches the video area between its portrait size and
 * full-screen landscape. onDestroy sends a listen-remove packet, disposes both subscriptions and
 * tears down the WebView.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.utils.screen.ScreenOrientationUtil;
import com.dortatra.artschool.mobile.entity.widoffice.Bull;
import com.dortatra.artschool.mobile.entity.widoffice.CpsActionParam;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMS;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMSControl;
import com.dortatra.artschool.mobile.entity.widoffice.CpsResult;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;
import com.dortatra.artschool.mobile.net.RxSocketService;
import com.dortatra.artschool.mobile.persent.witoffice.BullPresent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class BulbActivity extends BaseActivity<BullPresent> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_status)
    TextView resourceStatus;
    @BindView(R.id.video_div)
    LinearLayout videoDiv;
    @BindView(R.id.bulb_on)
    Button bulbOn;
    @BindView(R.id.bulb_off)
    Button bulbOff;
    @BindView(R.id.videoWebView)
    WebView videoWebView;
    /**
     * URL of the camera page now shown in the WebView. It is reloaded on every orientation change.
     */
    String webUrl;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.camera_size)
    TextView cameraSize;
    @BindView(R.id.camera_name)
    TextView cameraName;
    @BindView(R.id.camera_layout)
    LinearLayout cameraLayout;
    @BindView(R.id.no_camera)
    LinearLayout noCamera;
    @BindView(R.id.video_frame_title)
    LinearLayout video_frame_title;
    @BindView(R.id.video_title)
    LinearLayout video_title;
    /**
     * Cameras from the last successful showData. It stays null until then.
     */
    List<Bull.CameraBean> cameraBeanList = null;
    /**
     * 1-based position in cameraBeanList, so every list access uses cameraIndex - 1.
     */
    int cameraIndex = 1;
    int windowWidth;
    /**
     * Layout params of video_frame_title, saved on entering landscape so the portrait branch can
     * restore them. It stays null until the first landscape change.
     */
    private ViewGroup.LayoutParams frameParams;
    /**
     * Device address from the bulb details. It is sent as the address of every control command.
     */
    public String DEVICEADDRESS;
    /**
     * Bulb id from the details response. It is used for the state subscription and for the
     * listen-remove on destroy, while resid from the intent goes into the control packets.
     */
    public String resource_id;
    public String resourceinvented_id;
    public String resid;
    public String skmap_id;
    /**
     * Camera id of the page now shown. The binding button sends it as deploy_resource_id.
     */
    public String currentCameraResourceId;
    private ScreenOrientationUtil instance;
    /**
     * Subscription for replies to the last control command. Each click replaces it.
     */
    private Disposable burnerDisposable;
    /**
     * Subscription for state-change pushes. Each readSocketData call replaces it.
     */
    private Disposable stateDisposable;

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("电灯开关");
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bulb;
    }

    public OfficeUserInfo officeUserInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取屏幕的宽度
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The video area height is width*9/14, with the integer division done first. A 1080 px
        // wide screen gives 1080/14 = 77, then 77*9 = 693 px.
        videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
        initToolbar();
        // Fixed JSON parsed into the user whose harbor and id are sent with the bulb request and
        // the binding request.
        String userInfo = "{result='null', createtime='2016-10-09 17:14:25', usericon='null', harbor='eb2201a7892e4589807f8b55900290b3', usertype='2', filename='null', user='demo_user', password='<PASSWORD>', name='张三', phone='13800000000', cardid='000000000000000000', HARBOR_NAME='示例园区', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd', email='contact@company.example'}";
        officeUserInfo = new Gson().fromJson(userInfo, OfficeUserInfo.class);

        // The launching Bundle must carry resid and skmap_id (see launch).
        resid = getIntent().getExtras().getString("resid");
        skmap_id = getIntent().getExtras().getString("skmap_id");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("HARBOR_ID", officeUserInfo.getHarbor());
        hashMap.put("USER_ID", officeUserInfo.getId());
        hashMap.put("RESOURCEBULB_ID", resid);
        hashMap.put("RESOURCE_ID", resid);
        hashMap.put("skmap_id", skmap_id);
        // The same resid goes under both the RESOURCEBULB_ID and RESOURCE_ID keys.
        getmPresenter().getBullInfo(hashMap);

        instance = ScreenOrientationUtil.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("test", "onConfigurationChanged");
        // The arrow buttons show only when at least one camera was loaded.
        btnLayout.setVisibility(cameraBeanList != null && cameraBeanList.size() > 0 ? View.VISIBLE : View.GONE);
        if (instance.isPortrait()) {
            appbar.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
            // Restores the params saved on the last landscape switch. It is skipped if the
            // activity has not yet been in landscape.
            if (frameParams != null) {
                video_frame_title.setLayoutParams(frameParams);
            }
            // The current camera page is reloaded after each resize.
            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,竖屏");
        } else {
            //横屏
            appbar.setVisibility(View.GONE);
            video_title.setVisibility(View.GONE);
            // In landscape the video area fills the screen, and the toolbar and title are hidden.
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Saved before it is replaced so the portrait branch can put it back.
            frameParams = video_frame_title.getLayoutParams();
            // The title frame gets a fixed 250 dp height, converted to pixels for the current
            // screen density.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0F, getResources().getDisplayMetrics()));
            lp.setMargins(0, 0, 0, 0);
            video_frame_title.setLayoutParams(lp);
            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,横屏");
        }


    }

    @OnClick({R.id.full_btn, R.id.banding_btn, R.id.bulb_off, R.id.bulb_on, R.id.left_btn, R.id.right_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.bulb_on:
                // Sends move "1" and flips the buttons at once, before any reply arrives. The
                // status text is set later by the reply subscription.
                OnOffBurner("1");
                bulbOn.setClickable(false);
                bulbOn.setBackgroundResource(R.drawable.btn_disabled);
                bulbOff.setClickable(true);
                bulbOff.setBackgroundResource(R.drawable.btn_orange);
                break;
            case R.id.bulb_off:
                // Sends move "0" and flips the buttons the other way from the on case.
                OnOffBurner("0");
                bulbOff.setClickable(false);
                bulbOff.setBackgroundResource(R.drawable.btn_disabled);
                bulbOn.setClickable(true);
                bulbOn.setBackgroundResource(R.drawable.btn_orange);
                break;
            case R.id.full_btn:
                // Only asks the orientation helper to switch; no layout is changed here.
                instance.toggleScreen();
                break;
            case R.id.banding_btn:

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("skmap_id", skmap_id);   //港口地图编号
                hashMap.put("resource_id", resid);
                // Binds the camera now shown, as last set by initWebView or reinitWebView.
                hashMap.put("deploy_resource_id", currentCameraResourceId);
                hashMap.put("user_id", officeUserInfo.getId());

                getmPresenter().bandingResourceInfo(hashMap);
                break;

            case R.id.left_btn:
                // Left stops at the first camera. With 3 cameras at index 1, nothing happens.
                if (cameraIndex > 1) {
                    cameraIndex = cameraIndex - 1;
                    cameraSize.setText("监控视频（" + cameraIndex + "/" + cameraBeanList.size() + "）");
                    cameraName.setText(cameraBeanList.get(cameraIndex - 1).getNAME());
                    reinitWebView(cameraBeanList.get(cameraIndex - 1).getRESOURCECAMERA_ID());
                }
                break;
            case R.id.right_btn:
                // Right stops at the last camera. With 3 cameras, index 3 stays 3, while index 2
                // becomes 3 and loads list element 2.
                if (cameraIndex < cameraBeanList.size()) {
                    cameraIndex = cameraIndex + 1;
                    cameraSize.setText("监控视频（" + cameraIndex + "/" + cameraBeanList.size() + "）");
                    cameraName.setText(cameraBeanList.get(cameraIndex - 1).getNAME());
                    reinitWebView(cameraBeanList.get(cameraIndex - 1).getRESOURCECAMERA_ID());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The binding result is ignored, so banding_btn gives no UI feedback.
     */
    public void showBandingData(AppBaseResult result) {
        //do nothing
    }

    public void showData(AppBaseResult<Bull> result) {
        // Any status other than "success" leaves the screen unchanged.
        if (result.getStatus().equals("success")) {
            DEVICEADDRESS = result.getData().getExtend().getDEVICEADDRESS();
            resource_id = result.getData().getExtend().getRESOURCEBULB_ID();
            resourceName.setText(result.getData().getBase().getNAME());
            resourceinvented_id = result.getData().getExtend().getRESOURCEINVENTED_ID();
            // State is watched on RESOURCEBULB_ID from the response, not on the intent's resid.
            readSocketData(resource_id);

            cameraBeanList = result.getData().getCamera();
            // A null list and an empty list both take the no-camera branch, which hides the arrows
            // and the camera layout.
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                cameraSize.setText("监控视频（1/" + cameraBeanList.size() + "）");
                cameraName.setText(result.getData().getCamera().get(0).getNAME());
                // Only the first camera gets the full WebView setup. Later switches go through
                // reinitWebView.
                initWebView(result.getData().getCamera().get(0).getRESOURCECAMERA_ID());
                btnLayout.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.VISIBLE);
            } else {
                cameraSize.setText("监控视频（0）");
                noCamera.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showError(NetError error) {
        if (error != null) {
            // Every error type falls to the default branch, so any non-null error shows the same
            // toast. A null error is ignored.
            switch (error.getType()) {
                default:
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public BullPresent newP() {
        return new BullPresent();
    }

    /**
     * bundle must hold the resid and skmap_id strings that initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(BulbActivity.class).data(bundle).launch();
    }

    /**
     * Records the camera id and URL and loads the page. It then turns on JavaScript and zoom, sets
     * a wide viewport and turns off caching.
     */
    private void initWebView(String camera_id) {
        currentCameraResourceId = camera_id;
        webUrl = "http://video.example:8081/" + "ZNZBGKCPS/" + "/appuser/videoPlay?RESOURCECAMERA_ID=" + camera_id;
        videoWebView.loadUrl(webUrl);

        WebSettings webSettings = videoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Returning true after loading the URL in the same view keeps every navigation inside this
        // WebView.
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Switches camera without touching the settings or the client set by initWebView.
     */
    public void reinitWebView(String camera_id) {
        currentCameraResourceId = camera_id;
        webUrl = "http://video.example:8081/" + "ZNZBGKCPS/" + "/appuser/videoPlay?RESOURCECAMERA_ID=" + camera_id;
        videoWebView.loadUrl(webUrl);
    }

    /**
     * Registers a listen-add for STATE_CHANGE on resid, then follows the shared read stream for
     * pushes about that resource.
     */
    public void readSocketData(String resid) {
        CpsActionParam cpsMessage = new CpsActionParam();
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_ADD + "";
        cpsMessage.action_subject = "STATE_CHANGE";

        // The packet header comes from the stored pktype_String preference. It is inflated into
        // the control wrapper before the message is attached.
        String pk_type_String = AppSetting.Initial(context)
                .getStringPreferences("pktype_String");
        CpsPMSControl cpsPMS = new CpsPMSControl();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cpsPMS.message = cpsMessage;

        String cpsjson = new Gson().toJson(cpsPMS);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
        // Disposing first keeps a single state listener if showData runs again.
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        stateDisposable = RxSocketService.getReadData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    CpsMessage cpsMessage1 = new CpsMessage();
                    JRelolver.inflateEntity(cpsMessage1, data);
                    // Only messages whose action_subject equals resid are handled. Others on the
                    // shared stream are skipped.
                    if (cpsMessage1.action_subject.equals(resid)) {
                        CpsResult cpsResult = new CpsResult();
                        JRelolver.inflateEntity(cpsResult, cpsMessage1.action_param);
                        // State "0" shows the open text and leaves only the off button enabled.
                        // Any other state shows the closed text and leaves only the on button
                        // enabled.
                        if (cpsResult.bulb_state.equals("0")) {
                            resourceStatus.setText("打开");
                            bulbOn.setClickable(false);
                            bulbOn.setBackgroundResource(R.drawable.btn_disabled);
                            bulbOff.setClickable(true);
                            bulbOff.setBackgroundResource(R.drawable.btn_orange);
                        } else {
                            resourceStatus.setText("关闭");
                            bulbOff.setClickable(false);
                            bulbOff.setBackgroundResource(R.drawable.btn_disabled);
                            bulbOn.setClickable(true);
                            bulbOn.setBackgroundResource(R.drawable.btn_orange);
                        }
                    }

                });
    }

    /**
     * 电灯控制
     *
     * @param subject
     */
    public void OnOffBurner(String subject) {
        // subject is the move value: "1" from bulb_on and "0" from bulb_off.
        CpsActionParam cpsMessage = new CpsActionParam();
        CpsMessageModel modelControl = new CpsMessageModel();
        modelControl.move = subject;
        // DEVICEADDRESS and resourceinvented_id are null until showData succeeds.
        modelControl.address = DEVICEADDRESS;
        modelControl.resourceInvented_id = resourceinvented_id;

        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_REQUEST + "";
        cpsMessage.action_subject = "CONTROL_BULB";
        cpsMessage.action_param = modelControl;

        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMSControl cpsPMS = new CpsPMSControl();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);

        System.out.println("-------发送命令：" + cpsjson);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);

        // Replies are matched by resid plus "opt". For example, resid "42" listens for "42opt".
        String back_key = resid + "opt";
        // Replacing the subscription means only the reply to the latest command updates the
        // status.
        if (burnerDisposable != null) {
            burnerDisposable.dispose();
        }
        burnerDisposable = RxSocketService.getReadData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    CpsMessage cpsMessage1 = new CpsMessage();
                    JRelolver.inflateEntity(cpsMessage1, data);
                    if (cpsMessage1.action_subject.equals(back_key)) {
                        CpsResult cpsResult = new CpsResult();
                        JRelolver.inflateEntity(cpsResult, cpsMessage1.action_param);
                        System.out.println("--------------------------------------------请求灯回调状态" + cpsResult.bulb_state);
                        // Here "1" shows the open text and anything else the closed text. The
                        // buttons are not touched.
                        if (cpsResult.bulb_state.equals("1")) {
                            resourceStatus.setText("打开");
                        } else {
                            resourceStatus.setText("关闭");
                        }
                    }

                });
    }

    /**
     * Listen-remove counterpart of readSocketData, built with the CpsMessage and CpsPMS types. It
     * sends the packet and does not subscribe for any reply.
     */
    public void removeLinesDatas(String resid) {

        CpsMessage cpsMessage = new CpsMessage();
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_REMOVE + "";
        cpsMessage.action_subject = "STATE_CHANGE";

        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");

        CpsPMS cpsPMS = new CpsPMS();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cpsPMS.message = cpsMessage;

        String cpsjson = new Gson().toJson(cpsPMS);

        System.out.println("-------发送命令：" + cpsjson);

        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
    }

    @Override
    protected void onDestroy() {
        // Sends the listen-remove for the bulb first, then drops the local subscriptions.
        removeLinesDatas(resource_id);
        if (burnerDisposable != null) {
            burnerDisposable.dispose();
        }
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        if (videoWebView != null) {
            // The WebView is detached from its parent before it is destroyed.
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
    protected void onStart() {
        super.onStart();
        // The orientation helper is started and stopped with the visible lifecycle.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }
}
