/*
 * Shows one curtain resource, lets the user move it and watch it through its linked cameras.
 * initData sizes the video area, reads "resid" and "skmap_id" from the launch extras and asks the
 * CurtainPresent presenter for the curtain's details. showData takes a successful result, stores
 * the device and resource ids, and loads the first camera's stream into the WebView. Clicks page
 * through the cameras, bind the curtain to the camera being shown, or build a control message in
 * ontrolCurtain that is sent over RxSocketService. onConfigurationChanged switches between a
 * portrait video box at 14:9 and a full-screen landscape one.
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
import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.utils.screen.ScreenOrientationUtil;
import com.dortatra.artschool.mobile.entity.widoffice.CpsActionParam;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMSControl;
import com.dortatra.artschool.mobile.entity.widoffice.Curtain;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;
import com.dortatra.artschool.mobile.net.RxSocketService;
import com.dortatra.artschool.mobile.persent.witoffice.CurtainPresent;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ResourceCurtainActivity extends BaseActivity<CurtainPresent> {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoWebView)
    WebView videoWebView;
    @BindView(R.id.camera_size)
    TextView cameraSize;
    @BindView(R.id.camera_name)
    TextView cameraName;
    @BindView(R.id.left_btn)
    LinearLayout leftBtn;
    @BindView(R.id.right_btn)
    LinearLayout rightBtn;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_status)
    TextView resourceStatus;
    @BindView(R.id.btn_on)
    Button btnOn;
    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.btn_off)
    Button btnOff;
    @BindView(R.id.banding_btn)
    Button bandingBtn;
    @BindView(R.id.video_title)
    LinearLayout video_title;
    @BindView(R.id.camera_layout)
    LinearLayout cameraLayout;
    @BindView(R.id.no_camera)
    LinearLayout noCamera;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.video_frame_title)
    LinearLayout video_frame_title;
    /**
     * ScreenOrientationUtil singleton taken in initData; onStart and onStop start and stop it, the
     * full-screen button toggles it, and onConfigurationChanged asks it for the orientation.
     */
    private ScreenOrientationUtil instance;
    @BindView(R.id.video_div)
    LinearLayout videoDiv;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * The video title frame's layout params, saved on entering landscape and put back in portrait;
     * null until the first landscape switch.
     */
    private ViewGroup.LayoutParams frameParams;
    public String resid;
    public String skmap_id;
    String webUrl;
    /**
     * Stays null until showData stores the camera list from a successful result.
     */
    List<Curtain.CameraBean> cameraBeanList = null;
    /**
     * 1-based position of the camera being shown; its list entry is cameraIndex - 1.
     */
    int cameraIndex = 1;
    /**
     * Direction of the last run command, 1 for open and 0 for close; stop sends it again and uses
     * it to pick which button to re-enable.
     */
    int relayAddress = 0;
    public OfficeUserInfo officeUserInfo;
    public String DEVICEADDRESS;
    public String resource_id;
    public String resourceinvented_id;
    /**
     * Set by initWebView and reinitWebView, then sent as deploy_resource_id when the curtain is
     * bound to a camera.
     */
    public String currentCameraResourceId;

    /**
     * 自定义ToolBar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("窗帘开关");
        // The navigation arrow closes this screen.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Screen width taken once in initData; it gives the portrait video height both at start and
     * when returning to portrait.
     */
    int windowWidth;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user info is parsed with Gson from a JSON literal; only its harbor and id are read
        // here, and its id is sent again when binding.
        officeUserInfo = new Gson().fromJson("{result='null', createtime='2016-10-09 17:14:25', usericon='null', harbor='eb2201a7892e4589807f8b55900290b3', usertype='2', filename='null', user='user01', password='<password>', name='张三', phone='00000000000', cardid='000000000000000000', HARBOR_NAME='示例港区', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd', email='user@company.example'}", OfficeUserInfo.class);

        initToolbar();
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first: for a width of 1080 px, 1080 / 14 = 77, and 77 * 9 = 693
        // px, just under the exact 694.3.
        videoDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
        // The caller must pass a bundle with these keys, as launch does; getString gives null for
        // a missing key. resid fills both RESOURCECURTAIN_ID and RESOURCE_ID.
        resid = getIntent().getExtras().getString("resid");
        skmap_id = getIntent().getExtras().getString("skmap_id");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("HARBOR_ID", officeUserInfo.getHarbor());
        hashMap.put("USER_ID", officeUserInfo.getId());
        hashMap.put("RESOURCECURTAIN_ID", resid);
        hashMap.put("RESOURCE_ID",resid);
        hashMap.put("skmap_id",skmap_id);
        //1、加载视频，视频地址在查询返回的数据里获取
        //2、加载场景中所有摄像头列表，渲染到界面
        getmPresenter().getCurtainInfo(hashMap);
        instance = ScreenOrientationUtil.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("test", "onConfigurationChanged");
        // The camera arrows show only when at least one camera was loaded.
        btnLayout.setVisibility(cameraBeanList != null && cameraBeanList.size() > 0 ? View.VISIBLE : View.GONE);

        // Portrait brings back the toolbar, the title and the 14:9 box; the saved frame params are
        // restored only if a landscape pass stored them.
        if (instance.isPortrait()) {
            appbar.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowWidth / 14 * 9));
            if (frameParams != null) {
                video_frame_title.setLayoutParams(frameParams);
            }
            // Reloads the current stream so it plays in the resized box.
            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,竖屏");
        } else {
            appbar.setVisibility(View.GONE);
            video_title.setVisibility(View.GONE);
            videoDiv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            // Saved before being replaced, so that portrait can put them back.
            frameParams = video_frame_title.getLayoutParams();

            // 250 dp is converted to pixels for the current display density, so the frame keeps
            // the same physical height on any screen.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
            lp.setMargins(0, 0, 0, 0);
            video_frame_title.setLayoutParams(lp);

            videoWebView.loadUrl(webUrl);
            Log.e("test", "onConfigurationChanged,横屏");
        }
    }

    @OnClick({R.id.full_btn, R.id.left_btn, R.id.right_btn, R.id.banding_btn, R.id.btn_on, R.id.btn_stop, R.id.btn_off})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.full_btn:
                instance.toggleScreen();
                break;
            case R.id.left_btn:
                //向前选择摄像头
                if(cameraIndex>1){
                    cameraIndex -= 1;
                    cameraSize.setText("监控视频（" + cameraIndex + "/" + cameraBeanList.size() + "）");
                    cameraName.setText(cameraBeanList.get(cameraIndex - 1).getNAME());
                    reinitWebView(cameraBeanList.get(cameraIndex - 1).getRESOURCECAMERA_ID());
                }
                break;
            case R.id.right_btn:
                // Moves forward only below the list size: at 3 of 3 nothing happens.
                if(cameraIndex<cameraBeanList.size()) {
                    //向后选择摄像头
                    cameraIndex += 1;
                    cameraSize.setText("监控视频（" + cameraIndex + "/" + cameraBeanList.size() + "）");
                    cameraName.setText(cameraBeanList.get(cameraIndex - 1).getNAME());
                    reinitWebView(cameraBeanList.get(cameraIndex - 1).getRESOURCECAMERA_ID());
                }
                break;
            case R.id.btn_on:
                //开窗
                btnOff.setClickable(false);
                btnOff.setBackgroundResource(R.drawable.btn_disabled);
                relayAddress = 1;
                ontrolCurtain("1",relayAddress+"");
                break;
            case R.id.btn_stop:
                //暂停
                if(relayAddress==1){
                    btnOff.setClickable(true);
                    btnOff.setBackgroundResource(R.drawable.btn_orange);
                }else{
                    btnOn.setClickable(true);
                    btnOn.setBackgroundResource(R.drawable.btn_orange);
                }
                ontrolCurtain("0",relayAddress+"");
                break;
            case R.id.btn_off:
                //关窗
                btnOn.setClickable(false);
                btnOn.setBackgroundResource(R.drawable.btn_disabled);
                relayAddress = 0;
                ontrolCurtain("1",relayAddress+"");
                break;
            case R.id.banding_btn:

                //窗帘与当前摄像头绑定
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("skmap_id", skmap_id);
                hashMap.put("resource_id", resid);
                hashMap.put("deploy_resource_id", currentCameraResourceId);
                hashMap.put("user_id", officeUserInfo.getId());
                getmPresenter().bandingResourceInfo(hashMap);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_curtain;
    }

    @Override
    public CurtainPresent newP() {
        return new CurtainPresent();
    }


    public void showData(AppBaseResult<Curtain> result) {
        // Only a "success" status changes the screen; any other status leaves it as it was.
        if (result.getStatus().equals("success")) {

            DEVICEADDRESS = result.getData().getExtend().getDEVICEADDRESS();
            resource_id = result.getData().getExtend().getRESOURCECURTAIN_ID();

            resourceName.setText(result.getData().getBase().getNAME());

            resourceinvented_id = result.getData().getExtend().getRESOURCEINVENTED_ID();
            cameraBeanList = result.getData().getCamera();
            // With cameras, the counter reads "1/n" and the first one is loaded; with a null or
            // empty list, the no-camera panel shows and the arrows and camera layout are hidden.
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                cameraSize.setText("监控视频（" + 1 + "/" + cameraBeanList.size() + "）");
                cameraName.setText(result.getData().getCamera().get(0).getNAME());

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

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and emptied before destroy, so it is out of the
        // view tree when destroyed.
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

    /**
     * The binding result is ignored.
     */
    public void showBandingData(AppBaseResult result) {

    }

    /**
     * Every error type gives the same toast; a null error shows nothing.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                default:
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Starts loading the stream and then sets up the WebView: JavaScript on, zoom on, wide
     * viewport, no cache. The client loads each followed link in this same WebView and returns
     * true, so links do not open another app.
     */
    private void initWebView(String camera_id) {
        currentCameraResourceId = camera_id;
        webUrl = "http://video.example:8081/ZNZBGKCPS//appuser/videoPlay?RESOURCECAMERA_ID=" + camera_id;
        videoWebView.loadUrl(webUrl);
        WebSettings webSettings = videoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Changes only the URL and reuses the settings and client that initWebView applied, so it
     * relies on initWebView having run first.
     */
    public void reinitWebView(String camera_id) {
        currentCameraResourceId = camera_id;
        webUrl = "http://video.example:8081/ZNZBGKCPS//appuser/videoPlay?RESOURCECAMERA_ID=" + camera_id;
        videoWebView.loadUrl(webUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation tracking is started and stopped together with the activity's visible
        // lifetime.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    /**
     * 窗帘操作
     * relay_address 方向:
     * 开:1
     * 关:0
     * open_or_close:
     * 运行:1
     * 停:0
     */
    public void ontrolCurtain(String open_or_close, String relay_address) {
        // Wraps the direction, the run flag, and the device address and invented id stored by
        // showData into a CONTROL_MOVE request for this resource. The action number is a random
        // UUID with its hyphens removed, which gives 32 hex characters.
        CpsActionParam cpsMessage = new CpsActionParam();
        CpsMessageModel modelControl = new CpsMessageModel();
        modelControl.relay_address = relay_address;
        modelControl.open_or_close = open_or_close;
        modelControl.device_address = DEVICEADDRESS;
        modelControl.resourceInvented_id = resourceinvented_id;
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_REQUEST + "";
        cpsMessage.action_subject = "CONTROL_MOVE";
        cpsMessage.action_param = modelControl;
        cpsMessage.action_number = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // The packet header comes from the "pktype_String" preference, which JRelolver fills into
        // CpsPMSControl; the message is attached, serialized with Gson and sent as a data packet.
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMSControl cpsPMS = new CpsPMSControl();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cpsPMS.message = cpsMessage;
        String cpsjson = new com.google.gson.Gson().toJson(cpsPMS);
        System.out.println("------------------命令>>>" + cpsjson);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
        // The toast is shown right after sending, without waiting for any reply.
        Toast.makeText(this, "操作成功！", Toast.LENGTH_SHORT).show();

    }


    /**
     * The bundle should carry "resid" and "skmap_id", which initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(ResourceCurtainActivity.class).data(bundle).launch();
    }
}
