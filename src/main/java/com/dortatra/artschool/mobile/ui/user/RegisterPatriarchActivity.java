/*
 * Completes registration for a parent. The intent supplies a UserEntity under "info" and a role
 * name, and its child name and student number pre-fill the form. The parent's and the child's
 * photos are picked through PictureSelector, and each comes back under its own request code to
 * fill its own key in selectPhotoMap. The relationship text comes back from SelectRelationActivity
 * under a third request code. submit() validates the fields one at a time, writes them into the
 * entity and passes entity and photo map to RegisterPresent.register, and the IRegisterView
 * callbacks re-enable the submit button on failure.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.RegisterPresent;
import com.dortatra.artschool.mobile.AppConstant;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterPatriarchActivity extends BaseActivity<RegisterPresent>
    implements IRegisterView<ChildEntity> {
  @BindView(R.id.back_btn) LinearLayout backBtn;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.patriarch_name) EditText patriarchName;
  @BindView(R.id.photo) ImageView photo;
  @BindView(R.id.relation) TextView mRelation;
  @BindView(R.id.student_number) TextView studentNumber;
  @BindView(R.id.child_photo) ImageView childPhoto;
  @BindView(R.id.btn_submit) StateButton btnSubmit;
  @BindView(R.id.sex_group) RadioGroup sexGroup;
  @BindView(R.id.child_name) TextView childName;
  @BindView(R.id.loading) FrameLayout loading;
  @BindView(R.id.progress) TextView progress;

  /**
   * Positions of the gallery and camera entries in the dialog's items array.
   */
  protected static final int CHOOSE_PICTURE = 0;
  protected static final int TAKE_PICTURE = 1;
  UserEntity entity;
  /**
   * Two slots, "photo" for the parent and "child_photo" for the child; submit() requires both
   * keys.
   */
  private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();

  private int chooseMode = PictureMimeType.ofImage();//选择图片模式
  private int compressMode = 2;
  private int maxSelectNum = 1;
  private boolean isCropEnabled = false;
  /**
   * Request code for the next picker; clickEvent sets SELECT_PHOTO or SELECT_CHILD_PHOTO here so
   * onActivityResult can route the picked image to the right slot.
   */
  private int choose_request = 100;
  private String rolename;
  /**
   * Holds the checked radio button's id and starts at R.id.male. submit() maps R.id.male to "男"
   * and any other id to "女", so if the selection is never changed the child is sent as male.
   */
  int child_sex_id = R.id.male;

  public void initToolbar(String mTitle) {
    title.setText(mTitle);
    backBtn.setOnClickListener(v -> finish());
  }

  /**
   * The extras must hold a UserEntity under "info", which is dereferenced without a check. The
   * child name and student number from it are shown in TextViews that submit() reads back.
   */
  @Override public void initData(Bundle savedInstanceState) {
    initToolbar("完善信息");
    entity = (UserEntity) getIntent().getExtras().getSerializable("info");
    rolename = getIntent().getStringExtra("rolename");
    childName.setText(entity.getChild());
    studentNumber.setText(entity.getStudentNumber());
    // Updates child_sex_id on every change, so submit() only reads the stored id and never asks
    // the group.
    sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        child_sex_id = checkedId;
      }
    });
  }

  @OnClick({ R.id.btn_submit, R.id.photo, R.id.child_photo, R.id.relation })
  public void clickEvent(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        submit();
        break;
      case R.id.photo:
        // The parent photo and the child photo open the same dialog; only the request code set
        // here decides which slot the result fills.
        isCropEnabled = false;
        choose_request = AppConstant.SELECT_PHOTO;
        showChoosePicDialog();
        break;
      case R.id.child_photo:
        isCropEnabled = false;
        choose_request = AppConstant.SELECT_CHILD_PHOTO;
        showChoosePicDialog();
        break;
      case R.id.relation:
        // SELECT_CHILD_RELATION is the request code onActivityResult checks for the relation
        // screen's reply.
        SelectRelationActivity.launch(context, AppConstant.SELECT_CHILD_RELATION);
        break;
    }
  }

  /**
   * The checks run in this order: parent photo, name, relation, student number, child name, child
   * photo. The first empty one shows its alert and stops. Setters run as each check passes, so an
   * early stop leaves earlier values already written into the entity; for example, an empty
   * relation stops after the username has been set. A later submit writes all of them again.
   */
  public void submit() {
    if (selectPhotoMap.get("photo") == null) {
      AlertView.showAlert(context, "个人照片不能为空！");
      return;
    }
    if (StringUtils.isEmpty(patriarchName.getText().toString())) {
      AlertView.showAlert(context, "姓名不能为空！");
      return;
    } else {
      entity.setUsername(patriarchName.getText().toString());
    }
    if (StringUtils.isEmpty(mRelation.getText().toString())) {
      AlertView.showAlert(context, "关系不能为空！");
      return;
    } else {
      entity.setNickname(mRelation.getText().toString());
    }
    // The user type and role are set before the student-number and child checks, whatever those
    // checks decide.
    entity.setUserType("家长");
    entity.setRole(rolename);
    if (StringUtils.isEmpty(studentNumber.getText().toString())) {
      AlertView.showAlert(context, "学号不能为空！");
      return;
    } else {
      entity.setStudentNumber(studentNumber.getText().toString());
    }

    if (StringUtils.isEmpty(childName.getText().toString())) {
      AlertView.showAlert(context, "孩子名字不能为空！");
      return;
    } else {
      entity.setChild(childName.getText().toString());
    }
    if (selectPhotoMap.get("child_photo") == null) {
      AlertView.showAlert(context, "孩子照片不能为空！");
      return;
    }
    // The radio id is turned into the text sent to the server: R.id.male becomes "男", anything
    // else "女".
    entity.setChildSex(child_sex_id == R.id.male ? "男" : "女");
    getmPresenter().register(entity, selectPhotoMap);
    // The button is disabled only after register has been called; showSuccess with a non-"0" code,
    // or showError, enables it again.
    btnSubmit.setClickable(false);
  }

  /**
   * Uses the same picker settings as the staff registration screen. The result slot is fixed by
   * choose_request, which clickEvent set before this dialog was shown.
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
            PictureSelector.create(RegisterPatriarchActivity.this)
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
          case TAKE_PICTURE:
            PictureSelector.create(RegisterPatriarchActivity.this)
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
   * Results with any code other than RESULT_OK are ignored, so a cancelled picker keeps any
   * earlier choice.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // The relation screen's reply is not a PictureSelector result, so it is handled first and
      // returns before obtainMultipleResult runs; its "info" extra is the chosen relation text.
      if (requestCode == AppConstant.SELECT_CHILD_RELATION) {
        mRelation.setText(data.getStringExtra("info"));
        return;
      }
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      switch (requestCode) {
        case AppConstant.SELECT_PHOTO:
          // The first item is taken, since only one image is allowed. Picking again replaces the
          // earlier photo in that slot.
          selectPhotoMap.put("photo", selectList.get(0));
          photo.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
          break;
        case AppConstant.SELECT_CHILD_PHOTO:
          selectPhotoMap.put("child_photo", selectList.get(0));
          childPhoto.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
          break;
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_register_patriarch;
  }

  public static void launch(Activity activity, Bundle data) {
    Router.newIntent(activity).to(RegisterPatriarchActivity.class).data(data).launch();
  }

  @Override public RegisterPresent newP() {
    return new RegisterPresent();
  }

  /**
   * Code "0" closes every tracked activity and then opens the success screen. Any other code shows
   * the server message and re-enables submit so the user can correct and resend.
   */
  @Override public void showSuccess(AppSchoolResult<String> data) {
    if (data.getCode().equals("0")) {
      AppApplication.closeAllActivity();
      RegisterSuccessActivity.launch(context);
    } else {
      AlertView.showAlert(context, data.getMsg());
      btnSubmit.setClickable(true);
    }
  }

  /**
   * Check results are not used by this screen.
   */
  @Override public void checkSuccess(AppSchoolResult<ChildEntity> data) {

  }

  /**
   * The button is re-enabled for every error before its type is inspected. A null error, or a type
   * outside the three listed, gives no alert.
   */
  @Override public void showError(NetError error) {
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

  /**
   * Puts the presenter's progress text into the progress label.
   */
  @Override public void showProgress(String text) {
    progress.setText(text);
  }

  /**
   * Check errors are not used by this screen.
   */
  @Override public void checkError(NetError error) {

  }
}
