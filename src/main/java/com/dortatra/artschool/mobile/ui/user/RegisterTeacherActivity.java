/*
 * Completes registration for staff roles: it shows the name and class already looked up and
 * requires a personal photo before sending. initData reads the UserEntity and role name passed in,
 * and hides the class row for two roles. Tapping the photo opens a dialog that starts the gallery
 * or camera picker under the SELECT_PHOTO request code. onActivityResult stores the returned image
 * in selectPhotoMap under "photo". submit needs that entry, then hands the entity and the map to
 * the presenter and locks the button behind a loading overlay. showSuccess and showError remove
 * the overlay; a failed attempt also re-enables the button.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.AppConstant;
import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.RegisterPresent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterTeacherActivity extends BaseActivity<RegisterPresent> implements IRegisterView<ChildEntity> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.patriarch_name)
    TextView patriarchName;
    @BindView(R.id.classs)
    TextView classs;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.progress)
    TextView progress;

    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.layout_class)
    LinearLayout layoutClass;


    /**
     * Positions of the two items in showChoosePicDialog. The dialog's which index is compared
     * against these values.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;

    UserEntity entity;

    private String rolename;
    /**
     * Chosen media keyed by "photo". submit requires that key and sends the whole map with the
     * registration.
     */
    private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();

    /**
     * Restricts both picker modes to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Passed unchanged to the picker's compressMode.
     */
    private int compressMode = 2;
    /**
     * Together with minSelectNum(1), this asks the picker for exactly one image.
     */
    private int maxSelectNum = 1;
    /**
     * Drives the crop, free-style crop and circular-layer options of both picker calls.
     */
    private boolean isCropEnabled = true;
    /**
     * Request code given to the picker. It starts at 100, but the photo tap sets it to
     * AppConstant.SELECT_PHOTO, the only code onActivityResult handles.
     */
    private int choose_request = 100;


    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(view1 -> {
            finish();
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initToolbar("完善信息");
        entity= (UserEntity) getIntent().getExtras().getSerializable("info");
        // rolename must be present, because equals is called on it directly.
        rolename=getIntent().getStringExtra("rolename");
        // These match the role names that RegisterSetRoleActivity.submit sets for the security and
        // canteen roles, which get no class row.
        if(rolename.equals("保安")||rolename.equals("食堂")){
            layoutClass.setVisibility(View.GONE);
        }
        patriarchName.setText(entity.getUsername());
        classs.setText(entity.gettClass());
    }

    @OnClick({R.id.photo, R.id.classs, R.id.btn_submit})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.btn_submit:
                submit();
                break;

            case R.id.photo:
                // Crop is switched off before the dialog, so either picker returns the original
                // image path that onActivityResult previews.
                isCropEnabled = false;
                choose_request = AppConstant.SELECT_PHOTO;
                showChoosePicDialog();
                break;
            default:
                break;
        }
    }

    public void submit(){
        // The photo is mandatory; without it nothing is sent.
        if(selectPhotoMap.get("photo") == null){
            AlertView.showAlert(context,"个人照片不能为空！");
        }else {
            // Every registration from this screen is sent with the same user type; the role is the
            // name received in initData.
            entity.setUserType("职工");
            entity.setRole(rolename);
            getmPresenter().register(entity, selectPhotoMap);
            // The button stays disabled and the overlay stays shown until showSuccess or showError
            // restores them. This blocks a second register call while one is running.
            btnSubmit.setClickable(false);
            loading.setVisibility(View.VISIBLE);
        }
    }
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传照片");
        // Item order must match CHOOSE_PICTURE (0) and TAKE_PICTURE (1).
        String[] items = { "选择本地照片", "拍照" };
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片

                        // Gallery pick of a single image with the current crop setting. The result
                        // comes back under choose_request, which is SELECT_PHOTO after a photo
                        // tap.
                        PictureSelector.create(RegisterTeacherActivity.this)
                                .openGallery(chooseMode)
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or
                                // PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .previewVideo(true)// 是否可预览视频 true or false
                                .enablePreviewAudio(false) // 是否可播放音频 true or false
                                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .enableCrop(isCropEnabled)// 是否裁剪 true or false
                                .compress(false)// 是否压缩 true or false
                                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or
                                // LUBAN_COMPRESS_MODE
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                .isGif(false)// 是否显示gif图片 true or false
                                .freeStyleCropEnabled(isCropEnabled)// 裁剪框是否可拖拽 true or false
                                .circleDimmedLayer(isCropEnabled)// 是否圆形裁剪 true or false
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .forResult(choose_request);// 结果回调onActivityResult code
                        break;
                    case TAKE_PICTURE: // 拍照

                        // Camera capture with the same request code and crop flag, so its result
                        // goes through the same case in onActivityResult as a gallery pick.
                        PictureSelector.create(RegisterTeacherActivity.this)
                                .openCamera(chooseMode)
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(maxSelectNum)// int
                                .minSelectNum(1)// 与之相反
                                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or
                                // PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .previewVideo(true)// 是否可预览视频 true or false
                                .enablePreviewAudio(true) // 是否可播放音频 true or false
                                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .enableCrop(isCropEnabled)// 是否裁剪 true or false
                                .compress(false)// 是否压缩 true or false
                                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or
                                // LUBAN_COMPRESS_MODE
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(19, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                .isGif(false)// 是否显示gif图片 true or false
                                .freeStyleCropEnabled(isCropEnabled)// 裁剪框是否可拖拽 true or false
                                .circleDimmedLayer(isCropEnabled)// 是否圆形裁剪 true or false
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                .forResult(choose_request);// 结果回调onActivityResult code
                        break;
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
        // A cancelled picker returns another result code and leaves any stored photo unchanged.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            //如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
            // 自己不处理裁剪（uCrop.of）,则取原图就行
            switch (requestCode) {
                // Takes the first returned item and replaces any earlier photo under the same key.
                // The preview uses getPath, the original file, which fits because crop was
                // disabled for this request.
                case AppConstant.SELECT_PHOTO:
                    selectPhotoMap.put("photo", selectList.get(0));
                    photo.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
                    break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_teacher;
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(RegisterTeacherActivity.class).data(bundle).launch();
    }

    /**
     * This screen sends no card check, so the card-check callbacks required by IRegisterView have
     * nothing to do.
     */
    @Override
    public void checkSuccess(AppSchoolResult<ChildEntity> data) {

    }

    @Override
    public void checkError(NetError error) {

    }

    @Override
    public void showSuccess(AppSchoolResult<String> data) {
        // The overlay is hidden for both outcomes. Only the failure branch re-enables the button,
        // because success moves on to RegisterSuccessActivity.
        loading.setVisibility(View.GONE);
        if(data.getCode().equals("0")){
            // On code "0", AppApplication.closeAllActivity runs first, and then the success screen
            // is launched.
            AppApplication.closeAllActivity();
            RegisterSuccessActivity.launch(context);
        }else{
            AlertView.showAlert(context,data.getMsg());
            btnSubmit.setClickable(true);
        }
    }

    @Override
    public void showError(NetError error) {
        // The overlay and button are restored before the alert, so the user can retry whatever the
        // error type. A null error, or a type other than the three listed, shows no message.
        loading.setVisibility(View.GONE);
        btnSubmit.setClickable(true);
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context,"网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void showProgress(String str) {
        progress.setText(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the annotated fields from this activity's views once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

}
