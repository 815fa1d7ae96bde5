/*
 * Lets a user fill in a form entrusting another person to pick up the child: the person's name and
 * ID number, a relation chosen in SelectRelationActivity, a predicted arrival time, a description
 * and one photo picked or taken through PictureSelector. initData lays out the views by role and,
 * when given a "child_id" extra, asks the presenter for an existing record, which showData then
 * writes into the form. submit checks the fields in a fixed order and hands off to submitChildIn,
 * which builds a ChildInEntity and passes it with selectPhotoMap to the presenter. showSuccess
 * reads the result code, and on success forwards the same entity to CreateAppointmentQRActivity.
 * The relation and the photo both come back through onActivityResult, which tells them apart by
 * request code.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.ChildOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceiveEntrustPresent;
import com.dortatra.artschool.mobile.ui.user.SelectRelationActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;
import com.dortatra.artschool.mobile.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserReceiveEntrustActivity extends BaseActivity<ReceiveEntrustPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_upload)
    LinearLayout btnUpload;
    @BindView(R.id.entrust_name)
    EditText entrustName;
    @BindView(R.id.identity_card)
    EditText identityCard;
    @BindView(R.id.relation)
    TextView relation;
    @BindView(R.id.predict_time)
    TextView predictTime;
    @BindView(R.id.describes)
    EditText describes;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.upload_image)
    ImageView uploadImage;
    @BindView(R.id.show_image)
    ImageView showImage;

    /**
     * Logged-in user read in initData; its user id, child name, child photo and child id fill
     * every entity built in submitChildIn.
     */
    UserEntity userEntity;
    /**
     * Holds at most one entry, under the key "uploadImage", written in onActivityResult; submit
     * stops while it is empty, and the whole map goes to the presenter beside the entity.
     */
    private Map<String, LocalMedia> selectPhotoMap = new HashMap<>();
    /**
     * Passed to both openGallery and openCamera, so both paths offer images only.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private int compressMode = 2;
    /**
     * One picture at most, which matches onActivityResult reading only the first selected item.
     */
    private int maxSelectNum = 1;
    private boolean isCropEnabled = true;
    /**
     * Compared with the item index in showChoosePicDialog: index 0 is the gallery entry, index 1
     * the camera entry.
     */
    protected static final int TAKE_PICTURE = 1;
    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Request code shared by the gallery and camera paths. onActivityResult treats any OK result
     * whose code is not SELECT_CHILD_RELATION as a picture result.
     */
    private int choose_request = 100;
    /**
     * Source of the full-screen preview opened from show_image or a long press on upload_image;
     * onActivityResult clears it before adding a new pick, while showData appends the server photo
     * without clearing.
     */
    private ArrayList<LocalMedia> mThumbViewInfoList = new ArrayList<>();
    /**
     * Kept as a field so showSuccess can pass the submitted entity on to the QR screen.
     */
    private ChildInEntity childInEntity;

    /**
     * Sets the title text and makes the back button finish this activity.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userEntity = getUserInfo();
        // The role picks the photo view: for "家长" the upload button and submit row show and both
        // image views stay hidden until a photo is chosen; any other role sees only show_image,
        // and the upload controls stop taking clicks.
        if (userEntity.getRole().equals("家长")) {
            layoutSubmit.setVisibility(View.VISIBLE);
            layoutSubmit.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.GONE);
            showImage.setVisibility(View.GONE);
            uploadImage.setClickable(true);
            btnUpload.setClickable(true);
        } else {
            btnUpload.setVisibility(View.GONE);
            uploadImage.setVisibility(View.GONE);
            showImage.setVisibility(View.VISIBLE);
            uploadImage.setClickable(false);
            btnUpload.setClickable(false);
        }
        initToolbar("委托接送");

        // An existing entrust is queried only when the caller passes "child_id" (with "cur_date").
        // launch() and UserRecieveActivity pass no such extra, so from there the form starts blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("child_id") != null) {
            String child_id = bundle.getString("child_id");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("child_id", child_id);
            hashMap.put("user_type", "家长");
            hashMap.put("cur_date", bundle.getString("cur_date"));
            getmPresenter().queryChildInList(hashMap);
        }
    }

    @OnClick({R.id.upload_image, R.id.show_image, R.id.relation, R.id.predict_time, R.id.btn_submit, R.id.btn_upload})
    public void clickEvent(View view) {
        switch (view.getId()) {
            // Request code SELECT_CHILD_RELATION is what onActivityResult checks before reading the
            // relation from the "info" extra.
            case R.id.relation:
                //选择关系:姓名
                SelectRelationActivity.launch(context, AppConstant.SELECT_CHILD_RELATION);
                break;
            case R.id.predict_time:
                //预计到达时间
                Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute in 24-hour mode; the callback
                // joins today's date with the chosen time, pads single digits and adds zero
                // seconds, so 9 h 5 min becomes today's date followed by "09:05:00", the text that
                // submitChildIn later parses.
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, (TimePicker view1, int hourOfDay, int minute) ->
                        predictTime.setText(new StringBuilder()
                                .append(DateUtils.format(new Date(), "yyyy-MM-dd")).append(" ")
                                .append(hourOfDay >= 10 ? hourOfDay : ("0" + hourOfDay))
                                .append(":")
                                .append(minute >= 10 ? minute : ("0" + minute))
                                .append(":00")
                                .toString()),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog.show();

                break;
            case R.id.btn_submit:
                //提交申请
                submit();
                break;
            case R.id.upload_image:
                showChoosePicDialog();
                break;
            case R.id.show_image:
                // Preview starts at index 0 of mThumbViewInfoList, which holds the server photo or
                // the latest pick.
                com.luck.picture.lib.PictureSelector.create(this)
                        .externalPicturePreview(0, mThumbViewInfoList);
                break;
            case R.id.btn_upload:
                showChoosePicDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A long press on the chosen photo previews it instead of reopening the picker; returning true
     * marks the long press as handled, so the click that would open the picker does not follow.
     */
    @OnLongClick(R.id.upload_image)
    public boolean longClickEvent(View view) {
        switch (view.getId()) {
            case R.id.upload_image:
                com.luck.picture.lib.PictureSelector.create(this)
                        .externalPicturePreview(0, mThumbViewInfoList);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure with a single alert: empty name, bad ID
     * format, no photo, empty relation, no time, empty description; submitChildIn runs only when
     * all of them pass.
     */
    public void submit() {
        if (entrustName.getText().toString().equals("")) {
            AlertView.showAlert(context, "委托人不能为空");
            return;
        } else if (!personIdValidation(identityCard.getText().toString())) {
            AlertView.showAlert(context, "请输入正确的委托人身份证号码");
            return;
        } else if (selectPhotoMap.size() == 0) {
            AlertView.showAlert(context, "委托人没有上传照片");
            return;
        } else if (relation.getText().equals("")) {
            AlertView.showAlert(context, "委托人与孩子的关系不能为空");
            return;
        } else if (predictTime.getText().equals("")) {
            AlertView.showAlert(context, "还没有选择预计到达时间");
            return;
        } else if (describes.getText().toString().equals("")) {
            AlertView.showAlert(context, "请填写描述内容");
            return;
        } else {
            submitChildIn();
        }
    }

    /**
     * The form supplies the entrusted person's name, ID, relation, description and time, while the
     * child fields and the user id come from the logged-in user; type is "委托" and status "否".
     */
    public void submitChildIn() {
        childInEntity = new ChildInEntity();
        childInEntity.setInUserid(userEntity.getUserId());
        childInEntity.setInUsername(entrustName.getText().toString());
        childInEntity.setChildName(userEntity.getChild());
        childInEntity.setChildPhoto(userEntity.getChildPhoto());
        childInEntity.setInType("委托");
        childInEntity.setRelation(relation.getText().toString());
        childInEntity.setStatus("否");
        childInEntity.setReceive_identity_card(identityCard.getText().toString());
        childInEntity.setChild_id(userEntity.getChildId());
        childInEntity.setDescribes(describes.getText().toString());
        // The text is parsed back into a Date, so it must keep the "yyyy-MM-dd HH:mm:ss" shape
        // written by the time picker or by showData.
        childInEntity.setPredictTime(DateUtils.strToDate(predictTime.getText().toString()));

        // The photo travels as a separate map rather than inside the entity.
        getmPresenter().inChild(childInEntity, selectPhotoMap);

    }

    /**
     * Mirrors submitChildIn for a ChildOutEntity, filling the send-side fields, but sets no
     * description or predicted time.
     */
    public void submitChildOut() {
        ChildOutEntity childOutEntity = new ChildOutEntity();
        childOutEntity.setOutUserid(userEntity.getUserId());
        childOutEntity.setOutUsername(entrustName.getText().toString());
        childOutEntity.setChildName(userEntity.getChild());
        childOutEntity.setChildPhoto(userEntity.getChildPhoto());
        childOutEntity.setOutType("委托");
        childOutEntity.setRelation(relation.getText().toString());
        childOutEntity.setStatus("否");
        childOutEntity.setSend_identity_card(identityCard.getText().toString());
        childOutEntity.setChild_id(userEntity.getChildId());
        getmPresenter().outChild(childOutEntity, selectPhotoMap);
    }

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by "x" or "X". String.matches must
     * match the whole text, so "12345678901234567X" passes while spaces or 16
     * digits fail.
     */
    public boolean personIdValidation(String text) {
        String regx = "[0-9]{17}[xX]";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }

    /**
     * Code "0" shows a toast, finishes this screen and opens CreateAppointmentQRActivity with type
     * "2" and the entity just submitted; code "500" shows the server's message; any other code
     * shows a fixed failure alert.
     */
    public void showSuccess(AppSchoolResult result) {
        if (result.getCode().equals("0")) {
            Toast.makeText(this, "提交成功！", Toast.LENGTH_LONG).show();
            finish();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", "2");
            bundle.putSerializable("info", childInEntity);
            CreateAppointmentQRActivity.launch(context, bundle);
        } else if (result.getCode().equals("500")) {
            AlertView.showAlert(context, result.getMsg());
        } else {
            AlertView.showAlert(context, "提交失败");
        }
    }

    /**
     * Maps the NetError type to a toast; a null error or an unlisted type shows nothing.
     */
    public void queryEntrustError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    Toast.makeText(this, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoConnectError:
                    Toast.makeText(this, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    Toast.makeText(this, "查询失败！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError:
                    Toast.makeText(this, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The error details are ignored; the user always sees the same failure alert.
     */
    public void showError(NetError error) {
        AlertView.showAlert(context, "提交失败！");
    }

    /**
     * Only the first record of the list is used; an empty list shows the result's message as a
     * toast and leaves the form as it was.
     */
    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {
        if (model.getData().size() > 0) {
            ReceptionInOfOutEntity receptionInOfOutEntity = model.getData().get(0);
            entrustName.setText(receptionInOfOutEntity.getReceiveUserName());
            identityCard.setText(receptionInOfOutEntity.getReceiveIdentityCard());
            relation.setText(receptionInOfOutEntity.getReceiveChildNick());
            // Written in the same format the time picker produces, so the field can be submitted
            // again unchanged.
            predictTime.setText(DateUtils.format(receptionInOfOutEntity.getReceiveTime(), "yyyy-MM-dd HH:mm:ss"));
            describes.setText(receptionInOfOutEntity.getReceiveChildDescribe());

            // The preview entry points at the entrust photo address plus the record's child id, so
            // the preview shows the stored copy, not a local file.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("http://www.artschool.example:8081/artschool/api/entrust/photo/receive/" + receptionInOfOutEntity.getChildId());
            mThumbViewInfoList.add(localMedia);
            // "家长" keeps the form editable and shows the stored photo in upload_image, where a tap
            // starts a new pick; other roles get disabled fields, the photo in show_image and no
            // submit row. Loading the stored photo does not fill selectPhotoMap, so submit still
            // asks for a newly picked one.
            if (getUserInfo().getRole().equals("家长")) {
                ILFactory.getLoader().loadNet(uploadImage, "http://www.artschool.example:8081/artschool/api/entrust/photo/receive/" + receptionInOfOutEntity.getChildId(), new ILoader.Options(R.drawable.loading, -1, 1));
                btnUpload.setVisibility(View.GONE);
                uploadImage.setVisibility(View.VISIBLE);
                showImage.setVisibility(View.GONE);
                entrustName.setEnabled(true);
                identityCard.setEnabled(true);
                relation.setEnabled(true);
                predictTime.setClickable(true);
                describes.setEnabled(true);
                layoutSubmit.setVisibility(View.VISIBLE);
            } else {
                ILFactory.getLoader().loadNet(showImage, "http://www.artschool.example:8081/artschool/api/entrust/photo/receive/" + receptionInOfOutEntity.getChildId(), new ILoader.Options(R.drawable.loading, -1, 1));
                entrustName.setEnabled(false);
                identityCard.setEnabled(false);
                relation.setEnabled(false);
                predictTime.setClickable(false);
                describes.setEnabled(false);
                btnUpload.setVisibility(View.GONE);
                uploadImage.setVisibility(View.GONE);
                showImage.setVisibility(View.VISIBLE);
                layoutSubmit.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the gallery and the camera as items 0 and 1; both paths use choose_request, single
     * selection and cropping, and their result arrives in onActivityResult.
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传照片");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE:
                        // Gallery path: the grid also offers a camera tile, and the crop ratio is
                        // 16:9.
                        PictureSelector.create(UserReceiveEntrustActivity.this)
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
                        // Camera path: same selection and crop settings as the gallery, with a
                        // 19:9 crop ratio.
                        PictureSelector.create(UserReceiveEntrustActivity.this)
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
                                .compress(false)// 是否压缩
                                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                                .glideOverride(160, 160)// glide 加载宽高，越小越省内存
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
        // Only RESULT_OK is handled, so a cancelled pick or relation choice leaves the form
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstant.SELECT_CHILD_RELATION) {
                relation.setText(data.getStringExtra("info"));
            } else {
                // The path of the first item is copied into a fresh LocalMedia for the preview
                // list, which is cleared first so it holds just this picture.
                List<LocalMedia> selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(selectList.get(0).getPath());
                mThumbViewInfoList.clear();
                mThumbViewInfoList.add(localMedia);
                // The fixed key means a second pick replaces the first, keeping the map at one
                // photo.
                selectPhotoMap.put("uploadImage", selectList.get(0));
                // The chosen local file is shown in place of the upload button, which is hidden
                // from then on.
                uploadImage.setImageURI(Uri.fromFile(new File(selectList.get(0).getPath())));
                btnUpload.setVisibility(View.GONE);
                uploadImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ReceiveEntrustPresent newP() {
        return new ReceiveEntrustPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_entrust;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(UserReceiveEntrustActivity.class).data(new Bundle()).launch();
    }
}
