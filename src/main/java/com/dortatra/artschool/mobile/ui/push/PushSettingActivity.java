/*
 * Lets a user set up a live broadcast by entering a title, choosing whether to show their
 * location, picking a cover photo from the gallery or camera, and submitting. Turning the location
 * switch on starts a one-shot AMap fix. The "province·city·district" text from that fix is cached
 * in local_str and shown while the switch is on. A cover picked in PictureSelector comes back
 * through onActivityResult and is stored under the key "photo" in selectPhotoMap. savePushData
 * packs the title, the on-screen location text and the user's details into a LiveDataEntity and
 * hands it, with that map, to the PushPresent presenter. liveSuccess and liveError handle the
 * outcome, and success opens LivePublisherActivity with the returned push URL.
 */
package com.dortatra.artschool.mobile.ui.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.FunSwitch;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;
import com.dortatra.artschool.mobile.persent.push.PushPresent;
import com.dortatra.artschool.mobile.push.LivePublisherActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses activity_push_setting as its layout and PushPresent as its presenter, and registers itself
 * as the listener for its own AMap location client.
 */
public class PushSettingActivity extends BaseActivity<PushPresent> implements AMapLocationListener  {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.liveTitle)
    EditText liveTitle;
    @BindView(R.id.showLocal)
    TextView showLocal;
    @BindView(R.id.btn_showLocal)
    FunSwitch btnShowLocal;
    @BindView(R.id.hvga)
    RadioButton hvga;
    @BindView(R.id.wvga)
    RadioButton wvga;
    @BindView(R.id.hd)
    RadioButton hd;
    @BindView(R.id.definition)
    RadioGroup definition;
    @BindView(R.id.btn_push)
    Button btnPush;
    @BindView(R.id.cover_image)
    ImageView cover_image;
    @BindView(R.id.btn_cover)
    LinearLayout btn_cover;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.loading)
    FrameLayout loading;

    /**
     * Holds the chosen cover under the single key "photo", so a later pick replaces it; it is
     * passed to the presenter as it is on submit, and stays empty if no cover was chosen.
     */
    private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();
    private int chooseMode = PictureMimeType.ofImage();//图片
    private int compressMode = 2;//压缩模式

    //高级自定义选项
    private int maxSelectNum = 1;//--最大选择数量
    private boolean isCropEnabled = false;//--是否裁剪
    /**
     * Request code given to both picker launches in showChoosePicDialog.
     */
    private int choose_request = 100;//回调code
    /**
     * These match positions in the dialog's items array: 0 is the gallery entry and 1 the camera
     * entry, so reordering the items means changing these too.
     */
    protected static final int TAKE_PICTURE = 1;
    protected static final int CHOOSE_PICTURE = 0;

    /**
     * Null until the first successful fix; the switch listener relies on that null to decide
     * whether to start locating or just show this text.
     */
    public String local_str;

    /**
     * Puts the given text in the header and makes the back control close the activity.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);

        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("我要开播");
        // Takes the opposite of the switch's current state, treating this touch as the one that
        // flips it. The listener acts only on the release of a touch, and returning false lets
        // the switch still handle the touch.
        btnShowLocal.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            boolean isShowLocalAdress = btnShowLocal.getState() ? false : true;
            if (isShowLocalAdress) {
                // With nothing cached, a fix is requested; its text appears later in
                // onLocationChanged, and only if the switch is still on when the fix arrives.
                if (local_str == null) {
                    initLocation();
                } else {
                    showLocal.setText(local_str);
                }
            } else {
                // savePushData sends this placeholder as the location when location is hidden,
                // because it reads the location straight from showLocal.
                showLocal.setText("不显示位置");
            }
            return false;
        });
    }


    /**
     * One handler serves all three bound views; the cover image and the add-cover button open the
     * same dialog, so a cover can still be replaced after one is shown.
     */
    @OnClick({R.id.btn_push, R.id.cover_image, R.id.btn_cover})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_push:
                savePushData();
                break;
            case R.id.cover_image:
                showChoosePicDialog();
                break;
            case R.id.btn_cover:
                showChoosePicDialog();
                break;
            default:
                break;
        }
    }

    public void savePushData() {
        // Only an exactly empty title is rejected; a title made only of spaces passes this check.
        if (liveTitle.getText().toString().equals("")) {
            AlertView.showAlert(context, "直播标题不能为空！");
        } else {
            LiveDataEntity entity = new LiveDataEntity();
            // The location comes from whatever showLocal displays: the cached region text, the
            // placeholder, or the layout's starting text if the switch was never touched.
            entity.setLocation(showLocal.getText().toString());
            entity.setTitle(liveTitle.getText().toString());
            // The nickname, username and id come from three separate getUserInfo() calls.
            entity.setNickname(this.getUserInfo().getNickname());
            entity.setUsername(this.getUserInfo().getUsername());
            entity.setUserid(this.getUserInfo().getUserId());

            getmPresenter().addLiveUrl(entity, selectPhotoMap);
            // The overlay shown here is hidden again only by liveSuccess or liveError.
            loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept in a field so a repeat request and onDestroy can release it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds a new client on each call, destroying any earlier one. In single-fix mode one callback
     * is expected in onLocationChanged.
     */
    public void initLocation() {
        //初始化client
        if (mLocationClient != null) {
            // The old client is destroyed before it is replaced, so only one client reports to
            // this listener.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup is turned on so the fix carries province, city and district, which
        // local_str is built from.
        mLocationOption.setNeedAddress(true);
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        Toast.makeText(getApplicationContext(), "正在定位...", Toast.LENGTH_LONG).show();
        //启动定位
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Only the first successful fix in the activity's life updates lat, lon and local_str; this
     * flag is cleared after that fix and nothing here sets it back to true.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    /**
     * Starting coordinates, kept until the first successful fix overwrites them.
     */
    private double lat = 39.9088691069;
    private double lon = 116.3973823161;

    /**
     * AMapLocationListener 高德地图回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {

            // Error code 0 is the success case. Any other code is only logged and leaves local_str
            // null, so the next time the switch is turned on, locating starts again.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (isFirstLoc) {
                    amapLocation.getLocationType();
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    amapLocation.getAddress();

                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();


                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    String myDate = df.format(date);//定位时间

                    // For example, province "A", city "B" and district "C" give "A·B·C".
                    local_str = amapLocation.getProvince() + "·" + amapLocation.getCity() + "·" + amapLocation.getDistrict();
                    // If the switch is off when the fix arrives, the text is only cached and is
                    // shown the next time the switch is turned on.
                    if (btnShowLocal.getState()) {
                        showLocal.setText(local_str);
                    }
                    isFirstLoc = false;
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("地图错误", "定位失败, 错误码:" + amapLocation.getErrorCode() + ", 错误信息:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 打开图片
     */
    protected void showChoosePicDialog() {
        // Builds a dialog whose two item positions match CHOOSE_PICTURE and TAKE_PICTURE; the
        // cancel button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传照片"); // 设置标题
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() { // 设置条目操作
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE: {
                        // Opens the gallery for at most maxSelectNum images (one), with cropping
                        // following isCropEnabled (off); the pick returns through
                        // onActivityResult.
                        PictureSelector.create(PushSettingActivity.this)
                                .openGallery(chooseMode)
                                .theme(R.style.picture_default_style)//主题样式
                                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(2)// 选择模式
                                .previewImage(true)// 是否可预览图片
                                .previewVideo(true)// 是否可预览视频
                                .enablePreviewAudio(false) // 是否可播放音频
                                .compressGrade(3)// luban压缩档次
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .enableCrop(isCropEnabled)// 是否裁剪
                                .compress(false)// 是否压缩
                                .compressMode(compressMode)// 系统自带 or 鲁班压缩
                                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(16, 9)// 裁剪比例
                                .hideBottomControls(false)// 是否显示uCrop工具栏
                                .isGif(false)// 是否显示gif图片
                                .freeStyleCropEnabled(isCropEnabled)// 裁剪框是否可拖拽
                                .circleDimmedLayer(isCropEnabled)// 是否圆形裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(false)// 是否开启点击声音
                                .forResult(choose_request);//结果回调onActivityResult code
                        break;
                    }
                    case TAKE_PICTURE: {
                        // Opens the camera with nearly the same options as the gallery branch; the
                        // capture comes back through the same onActivityResult path.
                        PictureSelector.create(PushSettingActivity.this)
                                .openCamera(chooseMode)// 单独拍照，也可录像或也可音频
                                .theme(R.style.picture_default_style)//主题样式
                                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .selectionMode(2)// 多选 or 单选
                                .previewImage(true)// 是否可预览图片
                                .previewVideo(true)// 是否可预览视频
                                .enablePreviewAudio(true) // 是否可播放音频
                                .compressGrade(3)// luban压缩档次
                                .isCamera(true)// 是否显示拍照按钮
                                .enableCrop(isCropEnabled)// 是否裁剪
                                .compress(false)// 是否压缩
                                .compressMode(compressMode)// 系统自带 or 鲁班压缩
                                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(19, 9)// 裁剪比例
                                .hideBottomControls(false)// 是否显示uCrop工具栏
                                .isGif(false)// 是否显示gif图片
                                .freeStyleCropEnabled(isCropEnabled)// 裁剪框是否可拖拽
                                .circleDimmedLayer(isCropEnabled)// 是否圆形裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(false)// 是否开启点击声音
                                .previewEggs(false)// 预览图片 是否增强左右滑动图片体验
                                .forResult(choose_request);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK return is handled as a picker result, whatever its request code.
        if (resultCode == RESULT_OK) {
            //结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used, which matches the one-image limit set when the picker
            // opens; an earlier cover is replaced.
            selectPhotoMap.put("photo", selectList.get(0));
            // The preview is loaded from the item's local file path, then the add-cover button is
            // hidden and the image shown in its place.
            cover_image.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
            btn_cover.setVisibility(View.GONE);
            cover_image.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the loading overlay and shows a message for the parse, no-connection and other error
     * types; any other type, or a null error, shows nothing.
     */
    public void liveError(NetError error) {
        loading.setVisibility(View.GONE);
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                default:
                    break;
            }
        }
    }

    public void liveSuccess(AppSchoolResult<LiveDataEntity> result) {
        loading.setVisibility(View.GONE);
        // Only the code "0" opens the publisher; any other code just leaves the overlay hidden
        // with no message.
        if (result.getCode().equals("0")) {
            // The publisher gets the returned title, the push URL under "URL", and
            // ENABLE_NEARESTIP set to true.
            Intent intent = new Intent(this, LivePublisherActivity.class);
            intent.putExtra("TITLE", result.getData().getTitle());
            intent.putExtra("ENABLE_NEARESTIP", true);
            intent.putExtra("URL", result.getData().getPushUrl());
            startActivity(intent);
        }

    }

    /**
     * Lets a caller show progress text in the progress view.
     */
    public void showProgress(String str) {
        progress.setText(str);
    }

    @Override
    public PushPresent newP() {
        return new PushPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the activity goes away, so it stops reporting to
        // this listener.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }


}
