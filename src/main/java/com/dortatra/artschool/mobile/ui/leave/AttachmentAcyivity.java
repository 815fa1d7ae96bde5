package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.TopDialogAlert;
import com.dortatra.artschool.mobile.ui.photo.teacher.UploadImageOrVideoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user add attachments by camera or gallery. The picked media are passed on to
 * UploadImageOrVideoActivity.
 */
public class AttachmentAcyivity extends BaseActivity {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.finish_btn)
    LinearLayout finishBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.return3_iv)
    ImageView return3Iv;
    @BindView(R.id.select_picture_rl)
    RelativeLayout selectPictureRl;
    @BindView(R.id.return1_iv)
    ImageView return1Iv;
    @BindView(R.id.picture_tv)
    TextView pictureTv;
    @BindView(R.id.selector_vidio_rl)
    RelativeLayout selectorVidioRl;
    @BindView(R.id.select_audio_rl)
    RelativeLayout selectAudioRl;
    @BindView(R.id.return2_iv)
    ImageView return2Iv;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    /**
     * Fed back to the picker through selectionMedia so that earlier picks show as already
     * selected. It is replaced on each OK result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int chooseMode = PictureMimeType.ofAll();//全部媒体文件：PictureMimeType.ofAll()、图片：ofImage()、视频：ofVideo()、音频：ofAudio()
    private int compressMode = 2;//1系统自带 or 2鲁班压缩
    /**
     * The same limit of 9 applies to both the camera and the gallery picker.
     */
    private int maxSelectNum = 9;
    // 拍照
    protected static final int TAKE_PICTURE = 1;

    // 相册选择图片
    protected static final int CHOOSE_PICTURE = 0;


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("添加附件");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addattachments;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    /**
     * 执行拍照
     */
    public void takePicture() {
        // Uses the same request code as choosePicture, so onActivityResult handles camera and
        // gallery results the same way.
        PictureSelector.create(AttachmentAcyivity.this)
                .openCamera(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false  可配合.withAspectRatio .rotateEnabled .isDragFrame一起使用
                .compress(false)// 是否压缩 true or false
                .compressMode(compressMode)//系统自带or鲁班压缩1PictureConfig.SYSTEM_COMPRESS_MODE 或2LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(19, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 选择图片
     */
    public void choosePicture() {
        //多图选择
        PictureSelector.create(AttachmentAcyivity.this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false  可配合.withAspectRatio .rotateEnabled .isDragFrame一起使用
                .compress(false)// 是否压缩 true or false
                .compressMode(compressMode)//系统自带or鲁班压缩1PictureConfig.SYSTEM_COMPRESS_MODE 或2LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @OnClick({R.id.select_picture_rl, R.id.selector_vidio_rl, R.id.select_audio_rl, R.id.picture_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_picture_rl:
                TopDialogAlert dialogAlert = new TopDialogAlert(context);
                View tools_view = View.inflate(context, R.layout.layout_selectphoto_tools, null);
                dialogAlert.show();
                dialogAlert.setView(tools_view);

                ImageView imageView = (ImageView) tools_view.findViewById(R.id.close_btn);
                imageView.setOnClickListener((view1) -> {
                    dialogAlert.hide();
                });

                LinearLayout camera_btn = (LinearLayout) tools_view.findViewById(R.id.camera_btn);
                // The picker is started before the dialog hides. The dialog is only hidden, not
                // dismissed, so the same instance stays around until the next tap creates a new
                // one.
                camera_btn.setOnClickListener(view1 -> {
                    takePicture();
                    dialogAlert.hide();
                });


                LinearLayout select_photo_btn = (LinearLayout) tools_view.findViewById(R.id.select_photo_btn);
                select_photo_btn.setOnClickListener(view1 -> {
                    choosePicture();
                    dialogAlert.hide();
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is handled as a picker result. Both launches here use
        // PictureConfig.CHOOSE_REQUEST.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            Bundle bundle = new Bundle();
            // The cast needs the returned list to be Serializable, or it throws
            // ClassCastException.
            bundle.putSerializable("selectList", (Serializable) selectList);
            UploadImageOrVideoActivity.launch(context, bundle);
        }

    }
}
