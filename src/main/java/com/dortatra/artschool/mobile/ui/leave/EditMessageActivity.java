/*
 * Composes and sends a notice with a title, a body, optional media attachments and teacher or
 * student recipients, or shows an existing notice read-only when launched with viewing extras.
 * initData picks the mode from the "isStates" extra and the bundle's "entity". In the viewing
 * modes it locks the text fields, hides the compose controls and asks the presenter, through
 * createData, for the notice's attachments. SuccessDates shows attachment URLs in a banner, and
 * SuccessDate shows them as a column of tappable images. In compose mode the media picker fills
 * selectList, and the recipient screens fill teacherIds and studentIds through onActivityResult.
 * submit turns these into the request map for the presenter. The result callbacks uploadSuccess
 * and uploadFail then decide whether the send button, whose look is saved in sendBtnText and
 * sendBtnColors, becomes tappable again.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.liji.imagezoom.util.ImageZoom;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.teacher.GridImageAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.FullyGridLayoutManager;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.common.widget.TopDialogAlert;
import com.dortatra.artschool.mobile.entity.leave.LeadNoticeReceiptEntity;
import com.dortatra.artschool.mobile.persent.leave.EditMessagePresent;
import com.dortatra.artschool.mobile.ui.questionnaire.user.UiUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter type comes from newP and is reached with getmPresenter. The banner listener lets a
 * tap on any banner page open the zoom viewer over all banner URLs.
 */
public class EditMessageActivity extends BaseActivity<EditMessagePresent> implements OnBannerListener {

    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.selector_home)
    RelativeLayout selectorHome;
    @BindView(R.id.selector_techer)
    RelativeLayout selectorTecher;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.select_Ll)
    LinearLayout selectLl;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.send_name)
    TextView sendName;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.id_treenode_icon)
    ImageView idTreenodeIcon;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.informations)
    TextView informations;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.title_Ll)
    LinearLayout titleLl;
    /**
     * These are the media picked so far. They are shared by the grid adapter, by both picker
     * launches (selectionMedia passes them in as the current picks) and by submit.
     * onActivityResult replaces the list with a new object, so the adapter must be handed the new
     * reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * ofAll lets the gallery list every media kind. The selection limit of 9 is used both by the
     * picker and by the adapter's setSelectMax.
     */
    private int chooseMode = PictureMimeType.ofAll();
    private int compressMode = 2;
    private int maxSelectNum = 9;
    GridImageAdapter adapter;
    @BindView(R.id.horezenta_sc)
    HorizontalScrollView horezentaSc;
    @BindView(R.id.ll_underline)
    LinearLayout llUnderline;
    @BindView(R.id.ll_survey_main)
    LinearLayout llSurveyMain;
    @BindView(R.id.obj_tv)
    TextView objTv;
    @BindView(R.id.ll_survey_main1)
    LinearLayout llSurveyMain1;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    /**
     * These are the banner URLs built by SuccessDates. OnBannerClick indexes into this list, so it
     * is null until SuccessDates has run.
     */
    private List<String> list;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * These hold the send button's label and colors from before the first submit. They stay null
     * until then, and resetSendBtn treats null as "nothing to restore".
     */
    private CharSequence sendBtnText;
    private ColorStateList sendBtnColors;
    StateView errorView;

    /**
     * This request map is reused across submit attempts, so a retry overwrites the same keys
     * rather than starting from a new map.
     */
    HashMap<String, Object> result = new HashMap<>();
    /**
     * The default instance is only a placeholder. The viewing mode replaces it with the bundle's
     * "entity" before reading any field.
     */
    LeadNoticeReceiptEntity entitys = new LeadNoticeReceiptEntity();
    /**
     * The adapter's add tile calls this. It opens the gallery with the same settings as
     * choosePicture, except that video preview is off here. The result comes back under
     * CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EditMessageActivity.this)
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    Map<String, Object> entity = new HashMap<>();

    /**
     * These are the chosen recipients. onActivityResult merges new picks in, skipping items
     * already present by contains, which relies on ParentItem's equals. The close icons built by
     * showTeacher and showParent remove items. submit needs at least one entry across the two
     * lists.
     */
    ArrayList<ParentItem> teacherIds = new ArrayList<ParentItem>();
    ArrayList<ParentItem> studentIds = new ArrayList<ParentItem>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_message;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("发布通知");
        // A user whose role matches any of the four listed names cannot pick teachers. Every other
        // role sees the teacher selector. The viewing modes below may hide it again afterwards.
        if (getUserInfo().getRole().equals("老师") || getUserInfo().getRole().equals("家长")
                || getUserInfo().getRole().equals("配班") || getUserInfo().getRole().equals("保育员")) {
            selectorTecher.setVisibility(View.GONE);
        } else {
            selectorTecher.setVisibility(View.VISIBLE);
        }


        // Viewing mode one: "isStates" is "yes", and the title, body and message id come straight
        // from intent extras. Both text fields are filled and disabled, and the attachment request
        // goes out before the compose controls are hidden. Its reply arrives later.
        Intent intent = getIntent();
        String isStates = intent.getStringExtra("isStates");
        if (isStates != null && isStates.equals("yes")) {
            String context = intent.getStringExtra("context");
            contentEt.setText(context);
            contentEt.setEnabled(false);
            String title = intent.getStringExtra("title");
            titleEt.setText(title);
            titleEt.setEnabled(false);
            String msgid = intent.getStringExtra("msgid");
            createData(msgid);
            banners.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            selectLl.setVisibility(View.GONE);
            selectorTecher.setVisibility(View.GONE);
            selectorHome.setVisibility(View.GONE);
            objTv.setVisibility(View.GONE);
            llUnderline.setVisibility(View.GONE);
            initToolbar("查看通知详情");
        }


        // Viewing mode two: "isStates" is "no" and the bundle carries a LeadNoticeReceiptEntity.
        // The two blocks below are exclusive by information_type. Type "2" labels the name row as
        // the receiver and shows getUsername. Type "1" labels it as the sender and shows
        // getAuthor_username. Any other type leaves the compose layout as it is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if ("no".equals(isStates)) {
                entitys = (LeadNoticeReceiptEntity) bundle.get("entity");
                if (entitys.getInformation_type().equals("2")) {
                    llName.setVisibility(View.VISIBLE);
                    sendTv.setText("接收人");
                    createData(entitys.getMsg_id());
                    banners.setVisibility(View.VISIBLE);
                    // Each text value is applied only when non-empty. An empty title, body or name
                    // leaves that field with its layout default and still enabled.
                    if (!TextUtils.isEmpty(entitys.getMsg_title())) {

                        titleEt.setText(entitys.getMsg_title());
                        titleEt.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(entitys.getMsg_context())) {

                        contentEt.setText(entitys.getMsg_context());
                        contentEt.setEnabled(false);

                    }
                    if (!TextUtils.isEmpty(entitys.getUsername())) {

                        sendName.setText(entitys.getUsername());
                        sendName.setEnabled(false);
                    }


                    recyclerView.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    selectLl.setVisibility(View.GONE);
                    selectorTecher.setVisibility(View.GONE);
                    selectorHome.setVisibility(View.GONE);
                    objTv.setVisibility(View.GONE);
                    llUnderline.setVisibility(View.GONE);
                    initToolbar("查看通知详情");

                }
            }

            // This block reads the same bundle entry again. Because its type check is "1" and the
            // block above checks "2", at most one of the two changes the screen.
            if ("no".equals(isStates)) {
                entitys = (LeadNoticeReceiptEntity) bundle.get("entity");
                if (entitys.getInformation_type().equals("1")) {
                    llName.setVisibility(View.VISIBLE);
                    sendTv.setText("发送人");
                    createData(entitys.getMsg_id());
                    banners.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(entitys.getMsg_title())) {

                        titleEt.setText(entitys.getMsg_title());
                        titleEt.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(entitys.getMsg_context())) {

                        contentEt.setText(entitys.getMsg_context());
                        contentEt.setEnabled(false);

                    }
                    if (!TextUtils.isEmpty(entitys.getAuthor_username())) {

                        sendName.setText(entitys.getAuthor_username());
                        sendName.setEnabled(false);
                    }


                    recyclerView.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    selectLl.setVisibility(View.GONE);
                    selectorTecher.setVisibility(View.GONE);
                    selectorHome.setVisibility(View.GONE);
                    objTv.setVisibility(View.GONE);
                    llUnderline.setVisibility(View.GONE);
                    initToolbar("查看通知详情");

                }
            }
        }


        // The picker grid is built in every mode. In the viewing modes recyclerView is already
        // gone, so the adapter exists but is never seen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter receives the current selectList object. Later picks arrive as a new list, so
        // onActivityResult calls setList again instead of relying on this reference.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, which the adapter draws from. pictureToVideo gives
                // the kind that picks the preview: 1 opens the image viewer at that position over
                // the whole list, 2 plays the video path, and 3 plays the audio path. Any other
                // value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EditMessageActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EditMessageActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EditMessageActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Storage permission is requested each time initData runs. If it is granted, the picker's
        // cache folder is cleared. If it is denied, a toast explains the missing permission.
        // Errors and completion are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            //删除图片裁剪文件夹
                            PictureFileUtils.deleteCacheDirFile(EditMessageActivity.this);
                        } else {
                            Toast.makeText(EditMessageActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the text of the progress label changes here. The visibility of the loading frame is
     * left untouched.
     */
    public void showProgress(String msg) {
        progress.setText(msg);
    }


    /**
     * The viewing modes call this a second time. That replaces the title and sets an identical
     * back listener, which finishes the activity.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }


    /**
     * This opens the camera instead of the gallery, passing the current picks along. The result
     * comes back under the same CHOOSE_REQUEST code as gallery picks. onActivityResult then
     * replaces selectList with whatever list the picker returns.
     */
    public void takePicture() {
        PictureSelector.create(this)
                .openCamera(chooseMode)
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(19, 9)//裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    /**
     * 拍照或者图片选择
     */
    public void choosePicture() {
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * informations, obj_tv and send_tv are bound to this handler but have no case in the switch,
     * so taps on them fall through and do nothing.
     */
    @OnClick({R.id.select_Ll, R.id.selector_home, R.id.send_btn, R.id.informations
            , R.id.obj_tv, R.id.send_tv, R.id.selector_techer})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.select_Ll://选择图片
                // A top dialog offers three choices: close hides it, the camera row runs
                // takePicture, and the gallery row runs choosePicture. The dialog is shown before
                // its content view is set. Only the gallery path also dismisses it after hiding.
                TopDialogAlert dialogAlert1 = new TopDialogAlert(context);
                View tools_view = View.inflate(context, R.layout.layout_selectphoto_tools, null);
                dialogAlert1.show();
                dialogAlert1.setView(tools_view);
                ImageView imageView = (ImageView) tools_view.findViewById(R.id.close_btn);
                imageView.setOnClickListener(view11 -> {
                    dialogAlert1.hide();
                });
                LinearLayout camera_btn = (LinearLayout) tools_view.findViewById(R.id.camera_btn);
                camera_btn.setOnClickListener(view12 -> {
                    takePicture();
                    dialogAlert1.hide();
                });

                LinearLayout select_photo_btn = (LinearLayout) tools_view.findViewById(R.id.select_photo_btn);
                select_photo_btn.setOnClickListener(view13 -> {
                    choosePicture();
                    dialogAlert1.hide();
                    dialogAlert1.dismiss();
                });

                break;
            // Request code 3 means students and 2 means teachers. onActivityResult branches on
            // these exact numbers and reads the returned "allId" list, so the codes must stay in
            // step with it.
            case R.id.selector_home://家长
                Intent intent = new Intent(EditMessageActivity.this, SelectStudentActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.selector_techer://老师
                Intent intent1 = new Intent(EditMessageActivity.this, SelectTeacherActivity.class);
                startActivityForResult(intent1, 2);
                break;


            // Sending requires confirmation. Only the submit button of the dialog runs submit, and
            // the dialog is dismissed after the request has been handed off.
            case R.id.send_btn:
                DialogAlert dialogAlert = new DialogAlert(context, 1);
                dialogAlert.setMsg("您确定发布吗？");
                dialogAlert.setTitle("系统提示！");
                dialogAlert.setSubmitText("确定");
                dialogAlert.setCancelText("取消");
                dialogAlert.show();
                dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                    @Override
                    public void onSubmitClick(DialogAlert d) {
                        submit();
                        d.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogAlert d) {
                        d.dismiss();
                    }
                });


                break;
        }
    }

    private void submit() {

        String msg_title = titleEt.getText().toString();
        String msg_context = contentEt.getText().toString();

        // Checks run in order: title, body, attachments, then recipients. The first failure shows
        // its alert and nothing is sent. The text checks compare with "" exactly, so a title of
        // spaces passes.
        if (msg_title.equals("")) {
            AlertView.showAlert(context, "请输入标题！");
        } else if (msg_context.equals("")) {
            AlertView.showAlert(context, "请输入内容！");
        } else if (selectList.size() < 0) {
            AlertView.showAlert(context, "请选择附件！");
        } else if (teacherIds.size() == 0 && studentIds.size() == 0) {
            AlertView.showAlert(context, "发送对象不能为空！");
        } else {
            result.put("msg_title", msg_title);
            result.put("msg_context", msg_context);
            result.put("author_user_id", getUserInfo().getUserId());


            // The ids are joined with a trailing slash after each one, teachers first and students
            // second. For example, teachers t1 and t2 plus student s1 give "t1/t2/s1/".
            String allIds = "";
            for (int i = 0; i < teacherIds.size(); i++) {
                allIds += teacherIds.get(i).getId() + "/";
            }

            for (int i = 0; i < studentIds.size(); i++) {
                allIds += studentIds.get(i).getId() + "/";
            }


            result.put("allId", allIds);
            // The original label and colors are captured only on the first send. A retry after a
            // failure therefore cannot save the grayed "sending" look as the state to restore.
            if (sendBtnText == null) {
                sendBtnText = sendBtn.getText();
                sendBtnColors = sendBtn.getTextColors();
            }
            // With no attachments, the map alone goes to uploadsnofile. Otherwise alluserupload
            // receives the map and the picked media. Either way the button turns gray and
            // untappable until resetSendBtn runs.
            if (selectList.size() == 0) {
                getmPresenter().uploadsnofile(result);
                sendBtn.setText("发送中...");
                sendBtn.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
                sendBtn.setClickable(false);


            } else {

                getmPresenter().alluserupload(result, selectList);
                sendBtn.setText("发送中");
                sendBtn.setClickable(false);
                sendBtn.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

            }
        }

    }


    /**
     * This rebuilds the student chips in llSurveyMain from the whole studentIds list. An empty
     * list returns early and leaves the current views as they are. Each row holds the name and a
     * close icon, and the icon removes that item from both studentIds and the on-screen container.
     */
    private void showParent() {
        if (studentIds == null || studentIds.size() == 0) {
            return;
        }
        llSurveyMain.removeAllViews();
        final LinearLayout mainView = llSurveyMain;
        int dip10 = UiUtils.dip2px(this, 10);
        int dip5 = UiUtils.dip2px(this, 5);
        final LinearLayout itemSurveyLayout = new LinearLayout(this);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The container gets a 10 dp top margin and 5 dp side padding. The transparent background
        // set below overrides the white one set above.
        paramsItem.setMargins(0, dip10, 0, 0);
        itemSurveyLayout.setPadding(dip5, 0, dip5, 0);
        itemSurveyLayout.setLayoutParams(paramsItem);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
        for (ParentItem item : studentIds) {
            final LinearLayout itemView = new LinearLayout(this);
            TextView tv = new TextView(this);
            // The size is given in pixels, converted from 5 dp by UiUtils, so the text scales with
            // screen density.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(this, 5));
            tv.setText(item.getName());
            tv.setTextColor(getResources().getColor(R.color.black));
            itemView.addView(tv);

            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.close_press);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    studentIds.remove(item);
                    itemSurveyLayout.removeView(itemView);
                }
            });
            itemView.addView(iv);
            itemSurveyLayout.addView(itemView);
        }
        mainView.addView(itemSurveyLayout);
    }

    /**
     * This mirrors showParent for teacherIds, drawing into llSurveyMain1. Removing a chip drops
     * that teacher from the list that submit reads.
     */
    private void showTeacher() {
        if (teacherIds == null || teacherIds.size() == 0) {
            return;
        }
        llSurveyMain1.removeAllViews();
        final LinearLayout mainView = llSurveyMain1;
        int dip10 = UiUtils.dip2px(this, 10);
        int dip5 = UiUtils.dip2px(this, 5);
        final LinearLayout itemSurveyLayout = new LinearLayout(this);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsItem.setMargins(0, dip10, 0, 0);
        itemSurveyLayout.setPadding(dip5, 0, dip5, 0);
        itemSurveyLayout.setLayoutParams(paramsItem);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
        for (ParentItem item : teacherIds) {
            final LinearLayout itemView = new LinearLayout(this);
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(this, 5));
            tv.setText(item.getName());
            tv.setTextColor(getResources().getColor(R.color.black));
            itemView.addView(tv);

            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.close_press);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    teacherIds.remove(item);
                    itemSurveyLayout.removeView(itemView);
                }
            });
            itemView.addView(iv);
            itemSurveyLayout.addView(itemView);
        }
        mainView.addView(itemSurveyLayout);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled, so a cancelled picker or selection screen leaves
        // every list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A media pick replaces selectList rather than appending to it. The adapter is
                    // given the new list and redrawn.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }

            // Teacher picks are merged without duplicates. For example, an existing [A] merged
            // with a returned [A, B] gives [A, B]. The chips are then redrawn from the full list.
            if (requestCode == 2) {
                ArrayList<ParentItem> teachers = data.getParcelableArrayListExtra("allId");
                Log.e("aaa333", teacherIds.toString());
                for (ParentItem item : teachers) {
                    if (!teacherIds.contains(item)) {
                        teacherIds.add(item);
                    }
                }
                showTeacher();
            }
            // Student picks merge in the same way and redraw the student chips.
            if (requestCode == 3) {
                ArrayList<ParentItem> students = data.getParcelableArrayListExtra("allId");
                Log.e("aaa444", students.toString());

                for (ParentItem item : students) {
                    if (!studentIds.contains(item)) {
                        studentIds.add(item);
                    }
                }
                showParent();

            }
        }


    }

    /**
     * The base activity calls this to create the presenter that getmPresenter returns.
     */
    @Override
    public EditMessagePresent newP() {
        return new EditMessagePresent();
    }


    @SuppressLint("WrongConstant")
    public void SuccessDate(List<Object> obj) {
        LinearLayout group = (LinearLayout) findViewById(R.id.layoutId);

        // The full URL list is built before any view is made, so tapping any single image opens
        // the zoom viewer with every attachment available. An item with no "msg_enclosure" makes
        // toString throw here.
        final List<String> list = new ArrayList<String>();

        for (int i = 0; i < obj.size(); i++) {
            Map<Object, String> sd = (Map<Object, String>) obj.get(i);
            list.add("http://files.example:8081/artschool/" + sd.get("msg_enclosure").toString());
        }


        for (int i = 0; i < obj.size(); i++) {
            final Map<Object, String> sd = (Map<Object, String>) obj.get(i);

            Log.e("ddd", sd.toString());

            WindowManager wm = this.getWindowManager();

            // Each image fills the screen width, with a height of width divided by 1.5. For
            // example, a width of 1080 gives 720. The 8 px margins are added around that. Images
            // are appended to R.id.layoutId without clearing it first.
            int width = wm.getDefaultDisplay().getWidth();
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 1,
                    (int) (width / 1.5));
            layoutParams.setMargins(8, 8, 8, 8);
            imageView.setLayoutParams(layoutParams);
            Glide
                    .with(context)
                    .load(("http://files.example:8081/artschool/" + sd.get("msg_enclosure").toString()))
                    .into(imageView);
            group.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    ImageZoom.show(EditMessageActivity.this, "http://files.example:8081/artschool/" + sd.get("msg_enclosure").toString(), list);


                }
            });
        }
    }


    private Banner banner;
    private Map<Object,String> sd;
    @BindView(R.id.banner)
    Banner banners;

    @SuppressLint("WrongConstant")
    public void SuccessDates(List<Object> obj) {
        // banner is found by the same id that banners is bound to, so both fields point at one
        // view.
        banner = (Banner) findViewById(R.id.banner);
        list = new ArrayList<>();

        for (int i = 0; i < obj.size(); i++) {

            // sd ends up holding the last item. Here the value is concatenated directly, so a
            // missing key yields the prefix followed by "null" instead of throwing.
            sd = (Map<Object, String>) obj.get(i);
            list.add("http://files.example:8081/artschool/" + sd.get("msg_enclosure"));
        }

        //设置样式
        banner.setBannerStyle(2);
        //设置图片加载器；
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.DepthPage);
        // 设置过渡时间
        banner.setDelayTime(3000);
        // 设置是否自动轮播
        banner.isAutoPlay(true);
        banner.setOnBannerListener(this).start();

    }

    /**
     * Each banner page receives its URL as an Object, and Glide loads it by its string form.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path.toString()).into(imageView);
        }
    }


    @Override
    public void OnBannerClick(int position) {
        // position indexes the list built by SuccessDates, and the zoom viewer opens with every
        // banner URL so the user can swipe between them.
        ImageZoom.show(this, list.get(position), list);
    }



    /**
     * Both buttons dismiss the dialog and open NoticeActivity. This activity is not finished, so
     * it stays in the back stack.
     */
    public void showAlerts(Activity activity, String msg) {
        DialogAlert dialogAlert = new DialogAlert(activity, 1);
        dialogAlert.setMsg(msg);
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert d) {
                d.dismiss();
                Intent intent = new Intent();
                intent.setClass(EditMessageActivity.this, NoticeActivity.class);
                startActivity(intent);

            }

            @Override
            public void onCancelClick(DialogAlert d) {
                d.dismiss();
                Intent intent = new Intent();
                intent.setClass(EditMessageActivity.this, NoticeActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Only code "0" counts as success; any other code shows nothing here but makes send tappable
     * again.
     */
    public void uploadSuccess(AppSchoolResult result) {
        // On success the send button stays gray and untappable, because only the other branch
        // resets it.
        if (result.getCode().equals("0")) {
            showAlerts(context, "发送成功!");

        } else {
            resetSendBtn();
        }

    }

    private void resetSendBtn() {
        // Nothing has been captured before the first submit, so there is no look to restore.
        if (sendBtnText == null) {
            return;
        }
        sendBtn.setText(sendBtnText);
        sendBtn.setTextColor(sendBtnColors);
        sendBtn.setClickable(true);
    }

    public void uploadFail(NetError error) {
        // The button is reset before the error is examined. This keeps sending possible again even
        // when the error is null or its type matches no case below.
        resetSendBtn();
        if (error != null) {
            // Each NetError type shows its own alert. Unmatched types show nothing.
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                case NetError.AuthError:
                    AlertView.showAlert(context, "身份验证异常！");
                    break;

                case NetError.BusinessError:
                    AlertView.showAlert(context, "业务异常！");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "请求超时，请重试...");
                    break;
                default:
                    break;
            }
        }
    }

    private void createData(String msg_id) {
        // The query carries the message id and the user's role as "user_type". The presenter sends
        // it, so the attachments arrive later, after initData has finished.
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg_id", msg_id);
        map.put("user_type", getUserInfo().getRole());
        getmPresenter().queryMessageByuser_enclosurelist(map);
    }

    public static void launch(Activity activity, Bundle bundle) {
        // The bundle becomes the intent's extras. Its "isStates" and "entity" keys decide in
        // initData which mode the screen opens in.
        Router.newIntent(activity).to(EditMessageActivity.class).data(bundle).launch();
    }


}
