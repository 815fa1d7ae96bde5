/*
 * Completes registration for a staff user. The intent supplies a UserEntity under "info" and a
 * role name under "rolename", and the screen shows the entity's username. The user picks a
 * personal photo from the gallery or camera through PictureSelector, and onActivityResult keeps it
 * in selectPhotoMap under "photo". submit() stamps the user type and role on the entity and hands
 * entity and photo map to RegisterPresent.register. The presenter answers through the
 * IRegisterView callbacks; while a request runs, the submit button is disabled and the loading
 * view shown, and failures restore both.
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

public class RegisterLeadActivity extends BaseActivity<RegisterPresent>
    implements IRegisterView<ChildEntity> {
  @BindView(R.id.back_btn) LinearLayout backBtn;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.patriarch_name) TextView patriarchName;
  @BindView(R.id.photo) ImageView photo;
  @BindView(R.id.btn_submit) StateButton btnSubmit;
  @BindView(R.id.loading) FrameLayout loading;
  @BindView(R.id.progress) TextView progress;
  /**
   * Positions of the two entries in the dialog's items array, compared with the which index the
   * dialog passes to its listener.
   */
  protected static final int CHOOSE_PICTURE = 0;
  protected static final int TAKE_PICTURE = 1;
  /**
   * Received from the launching intent; submit() writes the user type and role into this same
   * object before sending it.
   */
  UserEntity entity;
  /**
   * Photo picks by slot key; only "photo" is used here, and its presence is the only check
   * submit() makes.
   */
  private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();

  private int chooseMode = PictureMimeType.ofImage();//选择图片模式
  private int compressMode = 2;
  private int maxSelectNum = 1;
  private boolean isCropEnabled = false;
  /**
   * Request code handed to PictureSelector.forResult; clickEvent sets it before each dialog so
   * onActivityResult knows which slot the result fills.
   */
  private int choose_request = 100;
  private String rolename;

  public void initToolbar(String mTitle) {
    title.setText(mTitle);
    backBtn.setOnClickListener(v -> finish());
  }

  /**
   * The extras must hold a UserEntity under "info". rolename is null if the "rolename" extra is
   * absent, and that null is then passed on to setRole in submit().
   */
  @Override public void initData(Bundle savedInstanceState) {
    initToolbar("完善信息");
    entity = (UserEntity) getIntent().getExtras().getSerializable("info");
    rolename = getIntent().getStringExtra("rolename");
    patriarchName.setText(entity.getUsername());
  }

  @Override public RegisterPresent newP() {
    return new RegisterPresent();
  }

  @OnClick({ R.id.btn_submit, R.id.photo }) public void clickEvent(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        submit();
        break;
      case R.id.photo:
        // The dialog listener reads isCropEnabled and choose_request only when an option is
        // tapped, so both must be set before the dialog is shown.
        isCropEnabled = false;
        choose_request = AppConstant.SELECT_PHOTO;
        showChoosePicDialog();
        break;
    }
  }

  /**
   * Returns early with an alert when no personal photo has been picked; nothing else on the screen
   * is validated.
   */
  public void submit() {
    if (selectPhotoMap.get("photo") == null) {
      AlertView.showAlert(context, "个人照片不能为空！");
      return;
    }
    // The user type is fixed to "职工" for this screen, and the role comes straight from the intent.
    entity.setUserType("职工");
    entity.setRole(rolename);
    getmPresenter().register(entity, selectPhotoMap);
    // Disabling the button blocks a second submission while the request runs. showSuccess with a
    // non-"0" code, or showError, makes it clickable again.
    btnSubmit.setClickable(false);
    loading.setVisibility(View.VISIBLE);
  }

  /**
   * Offers gallery or camera; the negative button has no listener, so it just closes the dialog.
   * Both branches ask for exactly one image (min and max 1) with compression off and cropping
   * controlled by isCropEnabled. The result comes back to onActivityResult under whatever
   * choose_request held when the option was tapped.
   */
  protected void showChoosePicDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("上传照片");
    String[] items = { "选择本地照片", "拍照" };
    builder.setNegativeButton("取消", null);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case CHOOSE_PICTURE: // 选择本地照片
            PictureSelector.create(RegisterLeadActivity.this)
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
                .compress(false)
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
                .forResult(choose_request);
            break;
          // The camera branch uses the same single-image settings as the gallery branch, apart
          // from the audio preview flag, the 19:9 aspect ratio and previewEggs.
          case TAKE_PICTURE:
            PictureSelector.create(RegisterLeadActivity.this)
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
                .compress(false)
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
                .forResult(choose_request);
            break;
        }
      }
    });
    builder.create().show();
  }

  /**
   * Any result code other than RESULT_OK, such as a cancelled picker, is ignored, so a previously
   * chosen photo stays selected.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      switch (requestCode) {
        case AppConstant.SELECT_PHOTO:
          // Only the first item is taken, which matches maxSelectNum of 1. A new pick replaces the
          // old one under the same key, and the preview is drawn from the local file path.
          selectPhotoMap.put("photo", selectList.get(0));
          photo.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
          break;
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_register_lead;
  }

  public static void launch(Activity activity, Bundle data) {
    Router.newIntent(activity).to(RegisterLeadActivity.class).data(data).launch();
  }

  /**
   * The loading view is hidden whatever the outcome. Code "0" closes every activity the
   * application tracks and then opens the success screen. Any other code shows the server's
   * message and lets the user submit again.
   */
  @Override public void showSuccess(AppSchoolResult<String> data) {
    loading.setVisibility(View.GONE);
    if (data.getCode().equals("0")) {
      AppApplication.closeAllActivity();
      RegisterSuccessActivity.launch(context);
    } else {
      AlertView.showAlert(context, data.getMsg());
      btnSubmit.setClickable(true);
    }
  }

  /**
   * Check results from the presenter are not acted on by this screen.
   */
  @Override public void checkSuccess(AppSchoolResult<ChildEntity> data) {

  }

  /**
   * The loading view is hidden and the button re-enabled before the type is inspected, so a retry
   * is possible for every error. A null error, or a type other than the three listed, shows no
   * alert.
   */
  @Override public void showError(NetError error) {
    loading.setVisibility(View.GONE);
    btnSubmit.setClickable(true);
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
      }
    }
  }

  @Override public void checkError(NetError error) {

  }

  /**
   * Puts the presenter's progress text into the progress label.
   */
  @Override public void showProgress(String text) {
    progress.setText(text);
  }
}
