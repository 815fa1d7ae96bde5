/*
 * Shows the signed-in user's profile and lets them replace their avatar, their own photo or their
 * child's photo. initData reads the user from getUserInfo and the avatar query string from the
 * launching intent, then initView fills the fields and shows the child or class block by role.
 * Each click sets isCropEnabled and choose_request before a picker opens. That request code comes
 * back in onActivityResult and selects which presenter upload to start while the loading overlay
 * is shown. The result methods hide the overlay, refresh the avatar and log in again, and back
 * returns the latest alterIconTime to the caller.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.AppConstant;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.common.widget.imageview.GlideImageView;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.UserUploadIconPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter is created in newP and reached through getmPresenter; the public show methods take
 * its results.
 */
public class PersonalCentreActivity extends BaseActivity<UserUploadIconPresent> {

    @BindView(R.id.user_icon)
    GlideImageView userIcon;

    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    @BindView(R.id.child_layout)
    LinearLayout childLayout;
    @BindView(R.id.class_layout)
    LinearLayout classLayout;
    @BindView(R.id.gotoChildPhoto)
    TextView gotoChildPhoto;
    @BindView(R.id.gotoUserPhoto)
    TextView gotoUserPhoto;
    @BindView(R.id.alterPassword)
    TextView alterPassword;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.school_crad)
    TextView schoolCrad;
    @BindView(R.id.user_type)
    TextView userType;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.student_number)
    TextView studentNumber;
    @BindView(R.id.child_name)
    TextView childName;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.child_sex)
    TextView childSex;

    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.loading)
    FrameLayout loading;

    /**
     * Positions in the items array of showChoosePicDialog: tapping item 0 opens the gallery and
     * item 1 opens the camera.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    @BindView(R.id.title)
    TextView title;

    /**
     * Holds the single file to upload, always under the key icon, whichever of the three uploads
     * runs.
     */
    private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();
    private int chooseMode = PictureMimeType.ofImage();
    private int compressMode = 1;
    /**
     * One item per pick, which is why onActivityResult reads only index 0 of the returned list.
     */
    private int maxSelectNum = 1;
    /**
     * True only for the avatar path; in both pickers it turns cropping, free-style cropping and
     * the circular dimmed layer on or off together.
     */
    private boolean isCropEnabled = true;

    private BottomSheetBehavior mBehavior;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Request code handed to forResult. It is set in clickEvent before any picker opens and is
     * read back as requestCode in onActivityResult. The bottom sheet's preview button also reads
     * it to choose which stored photo to show. Its starting value is 100.
     */
    private int choose_request = 100;

    /**
     * Query string appended to avatar URLs, so a new value makes the image loader fetch the image
     * again instead of reusing a cached one. It comes from the launching intent and is handed back
     * in back().
     */
    public String alterIconTime = "";
    /**
     * Current user, read to build the icon and preview URLs and replaced by showUserInfo after a
     * successful reload.
     */
    UserEntity userEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_centre;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userEntity = getUserInfo();
        alterIconTime = getIntent().getStringExtra("alterIconTime");
        initView(userEntity);
    }

    public void initView(UserEntity entity){
        // A remote avatar is loaded only when the user has a stored icon name; otherwise the view
        // keeps what the layout gives it.
        if(entity.getIcon() != null && !entity.getIcon().equals("")) {
            // The extension is taken from the stored name including its dot, so photo.jpg gives
            // .jpg and a name without a dot gives an empty string. It is then appended to the user
            // id in the URL.
            int dot = entity.getIcon().lastIndexOf(".");
            String ext = dot < 0 ? "" : entity.getIcon().substring(dot);
            userIcon.setBorderWidth(3);
            userIcon.setBorderColor(R.color.bg);
            userIcon.loadCircleImage("http://www.server.example:8081/artschool/api/user/icon/"+userEntity.getUserId()+ext+"?"+alterIconTime, R.drawable.user_icon_default);
        }
        userName.setText(entity.getUsername());
        phone.setText(entity.getMobile());
        schoolCrad.setText(entity.getCardNumber());
        // The role text decides which extra block is visible. The parent role shows the child's
        // number, name and sex. The three classroom staff roles show the class name, and the
        // leader, canteen and security roles hide both blocks. Any other role, or a null role,
        // leaves both blocks and the type label as the layout set them.
        if(entity.getRole() != null){
            if(entity.getRole().equals("家长")){
                userType.setText(entity.getRole());
                childLayout.setVisibility(View.VISIBLE);
                classLayout.setVisibility(View.GONE);

                studentNumber.setText(entity.getStudentNumber());
                childName.setText(entity.getChild());
                childSex.setText(entity.getChildSex());

            } else if(entity.getRole().equals("老师") || entity.getRole().equals("配班") || entity.getRole().equals("保育员")){
                childLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.VISIBLE);
                userType.setText(entity.getRole());

                className.setText(entity.gettClass());
            }else if(entity.getRole().equals("领导")){
                childLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                userType.setText(entity.getRole());
            }else if(entity.getRole().equals("食堂")){
                childLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                userType.setText(entity.getRole());
            }else if(entity.getRole().equals("保安")){
                childLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                userType.setText(entity.getRole());
            }
        }
    }

    /**
     * The avatar uses the simple dialog with cropping on. The two photo entries use the bottom
     * sheet, which also offers a preview, with cropping off. The request code set here routes the
     * picker's result later.
     */
    @OnClick({R.id.back_btn, R.id.user_icon, R.id.gotoChildPhoto, R.id.gotoUserPhoto, R.id.alterPassword, R.id.setReceivePassword})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.back_btn:
                back();
                break;
            case R.id.user_icon:
                isCropEnabled = true;
                choose_request = AppConstant.SELECT_ICON;
                showChoosePicDialog();
                break;
            case R.id.gotoChildPhoto:
                isCropEnabled = false;
                choose_request = AppConstant.SELECT_CHILD_PHOTO;
                showBottomSheetDialog();
                break;
            case R.id.gotoUserPhoto:
                isCropEnabled = false;
                choose_request = AppConstant.SELECT_PHOTO;
                showBottomSheetDialog();
                break;
            case R.id.alterPassword:
                AlterPasswordActivity.launch(context);
                break;
            case R.id.setReceivePassword:
                SetReceiveChildPasswordActivity.launch(context);
                break;
        }
    }


    /**
     * 选择切换头像方式
     */
    protected void showChoosePicDialog() {
        // Two-item dialog; the cancel button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传头像");
        String[] items = {"选择本地照片","拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped item's position in items and is matched against
                // CHOOSE_PICTURE and TAKE_PICTURE.
                switch (which) {

                    case CHOOSE_PICTURE:
                        selectPicture();
                        break;

                    case TAKE_PICTURE:
                        takePicture();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Opens the camera through PictureSelector using the current crop flag and request code; the
     * result arrives in onActivityResult. Output is compressed to at most 100 KB, and the crop
     * ratio is 19:9, while the gallery uses 16:9.
     */
    public void takePicture(){
         PictureSelector.create(this)
                .openCamera(chooseMode)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .compressGrade(3)
                .isCamera(true)
                .enableCrop(isCropEnabled)
                .compress(true)
                .compressMode(compressMode)
                .glideOverride(160, 160)
                .withAspectRatio(19, 9)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(isCropEnabled)
                .circleDimmedLayer(isCropEnabled)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(false)
                .compressMaxKB(100)
                .forResult(choose_request);
    }

    /**
     * Opens the image gallery in a four-column grid with the same crop, compression and
     * request-code settings as takePicture. The gallery also offers a camera entry, and its crop
     * ratio is 16:9.
     */
    public void selectPicture(){
         PictureSelector.create(this)
                .openGallery(chooseMode)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .compressGrade(3)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(isCropEnabled)
                .compress(true)
                .compressMode(compressMode)
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(isCropEnabled)
                .circleDimmedLayer(isCropEnabled)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .compressMaxKB(100)
                .forResult(choose_request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, leaving the overlay hidden and selectPhotoMap untouched.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Cleared first so each upload sends only the latest pick.
            selectPhotoMap.clear();
            switch (requestCode) {
                // All three branches send the first item under the key icon and differ only in the
                // presenter call and the id. The avatar and own-photo uploads use the user id, and
                // the child photo upload uses the child id. The overlay shown after starting the
                // request is hidden by the matching success or error method.
                case AppConstant.SELECT_ICON:
                    selectPhotoMap.put("icon", selectList.get(0));
                    getmPresenter().uploadIcon(getUserInfo().getUserId(), selectPhotoMap);
                    loading.setVisibility(View.VISIBLE);
                    break;
                case AppConstant.SELECT_PHOTO:
                    System.out.println("--------------修改照片---------");
                    selectPhotoMap.put("icon", selectList.get(0));
                    getmPresenter().updatePhoto(getUserInfo().getUserId(), selectPhotoMap);
                    loading.setVisibility(View.VISIBLE);
                    break;
                case AppConstant.SELECT_CHILD_PHOTO:
                    selectPhotoMap.put("icon", selectList.get(0));
                    getmPresenter().updateChildPhoto(getUserInfo().getChildId(), selectPhotoMap);
                    loading.setVisibility(View.VISIBLE);
                    System.out.println("--------------修改孩子照片---------");
                    break;
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_popup_window, null);
        view.findViewById(R.id.fakeShadow).setVisibility(View.GONE);
        StateButton browse_photo = (StateButton) view.findViewById(R.id.browse_photo);
        StateButton camera_photo = (StateButton) view.findViewById(R.id.camera_photo);
        StateButton select_photo = (StateButton) view.findViewById(R.id.select_photo);
        StateButton clear = (StateButton) view.findViewById(R.id.clear);


        browse_photo.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
                // 图片预览
            if(choose_request == 102) {
                // The preview URL combines the child id, the stored file's extension and the
                // current time, so each preview fetches a new copy. With no stored photo an alert
                // is shown instead.
                if (userEntity.getChildPhoto() != null && !userEntity.getChildPhoto().equals("")) {
                    int dot = userEntity.getChildPhoto().lastIndexOf(".");
                    String ext = dot < 0 ? "" : userEntity.getChildPhoto().substring(dot);
                    LocalMedia userChildPhoto = new LocalMedia();
                    userChildPhoto.setPath("http://www.server.example:8081/artschool/api/child/photo/" + userEntity.getChildId() +ext+"?"+System.currentTimeMillis());
                    List<LocalMedia> childPhoto = new ArrayList<>();
                    childPhoto.add(userChildPhoto);
                    PictureSelector.create(context).externalPicturePreview(0, childPhoto);
                } else
                    AlertView.showAlert(context, "没有上传照片");
            } else if (choose_request == 101) {
                // 图片预览
                if (userEntity.getPhoto() != null && !userEntity.getPhoto().equals("")) {
                    // Same URL scheme as the child preview, but built from the user id and the
                    // user's stored photo name.
                    int dot = userEntity.getPhoto().lastIndexOf(".");
                    String ext = dot < 0 ? "" : userEntity.getPhoto().substring(dot);
                    LocalMedia user_photo = new LocalMedia();
                    user_photo.setPath("http://www.server.example:8081/artschool/api/user/photo/" + userEntity.getUserId() +ext+"?"+System.currentTimeMillis());
                    List<LocalMedia> userPhoto = new ArrayList<>();
                    userPhoto.add(user_photo);
                    PictureSelector.create(context).externalPicturePreview(0, userPhoto);
                } else
                    AlertView.showAlert(context, "没有上传照片");
            }
        });
        // 拍照
        camera_photo.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            takePicture();
        });
        // 从相册选择
        select_photo.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            selectPicture();
        });
        clear.setOnClickListener(v -> mBottomSheetDialog.dismiss()
        );
        // The button listeners above refer to mBottomSheetDialog, which is assigned here before it
        // is shown; the dismiss listener sets it back to null.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        // Takes the sheet behaviour from the container view that setContentView placed the layout
        // in.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
    }

    /**
     * Asks the presenter to log in again with the mobile number and password stored in userEntity;
     * it runs after every successful upload.
     */
    public void reLoad() {
        getmPresenter().login(userEntity.getMobile(), userEntity.getPassword());
    }

    /**
     * 展示用户资料
     */
    public void showUserInfo(AppSchoolResult<UserEntity> result) {
         // Code 0 marks success; any other code leaves userEntity, the stored preference and the
         // avatar as they are.
         if (result.getCode().equals("0")) {
             userEntity = result.getData();
             // Persists the refreshed user as JSON under the user_info preference key.
             AppSetting.Initial(context).setStringPreferences("user_info", new Gson().toJson(userEntity));
             if(userEntity.getIcon() != null && !userEntity.getIcon().equals("")) {
                 int dot = userEntity.getIcon().lastIndexOf(".");
                 String ext = dot < 0 ? "" : userEntity.getIcon().substring(dot);
                 userIcon.setBorderWidth(3);
                 userIcon.setBorderColor(R.color.bg);
                 // The current time is used here, not alterIconTime, so the value that back
                 // returns does not change.
                 userIcon.loadCircleImage("http://www.server.example:8081/artschool/api/user/icon/"+userEntity.getUserId()+ext+"?"+System.currentTimeMillis(), R.drawable.user_icon_default);
             }
         }
    }

    /**
     * The overlay is hidden first, whatever the error. A null error, or a type other than these
     * three, shows no alert.
     */
    public void showUploadError(NetError error) {
         loading.setVisibility(View.GONE);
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
            }
        }
    }

    public void showUploadIconSuccess(AppSchoolResult<String> result) {
         loading.setVisibility(View.GONE);
        if (result.getCode().equals("0")) {
            // The avatar is reloaded using the extension already stored in userEntity, and only if
            // that entity has an icon name.
            if (userEntity.getIcon() != null && !userEntity.getIcon().equals("")) {
                int dot = userEntity.getIcon().lastIndexOf(".");
                String ext = dot < 0 ? "" : userEntity.getIcon().substring(dot);
                userIcon.setBorderWidth(3);
                userIcon.setBorderColor(R.color.bg);
                // The new timestamp both busts the image cache and becomes the value that back()
                // returns to the caller.
                alterIconTime = System.currentTimeMillis()+"";
                userIcon.loadCircleImage("http://www.server.example:8081/artschool/api/user/icon/"+userEntity.getUserId()+ext+"?"+alterIconTime, R.drawable.user_icon_default);
            }
            Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
            // Logs in again to fetch the updated profile.
            reLoad();
        } else {
            Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    public void showUploadPhotoSuccess(AppSchoolResult<String> result) {
         loading.setVisibility(View.GONE);
        if (result.getCode().equals("0")) {
            // Stamps alterIconTime as well, so the caller receives a new value after a photo
            // change even though no image is reloaded here.
            alterIconTime = System.currentTimeMillis()+"";
            Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
            reLoad();
        } else {
            Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as the other upload results: hide the overlay, show a toast for code 0 or any
     * other code, and log in again only on success.
     */
    public void showUploadChildPhotoSuccess(AppSchoolResult<String> result) {
         loading.setVisibility(View.GONE);
        if (result.getCode().equals("0")) {
            Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
            reLoad();
        } else {
            Toast.makeText(this,"上传失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes progress text into the progress view, which sits alongside the loading overlay.
     */
    public void showProgress(String str) {
        progress.setText(str);
    }

    @Override
    public UserUploadIconPresent newP() {
        return new UserUploadIconPresent();
    }

    /**
     * Started for a result with the given request code and bundle; back() later returns RESULT_OK
     * with alterIconTime as an extra.
     */
    public static void launch(Activity activity, Bundle bundle, int requestCode) {
        Router.newIntent(activity)
                .to(PersonalCentreActivity.class)
                .requestCode(requestCode)
                .data(bundle)
                .launch();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Every exit returns RESULT_OK with the current alterIconTime, even when nothing was uploaded.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("alterIconTime",alterIconTime);
        setResult(RESULT_OK, intent);
        finish();
    }
}
