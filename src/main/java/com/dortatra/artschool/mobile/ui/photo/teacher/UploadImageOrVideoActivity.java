/*
 * Lets a teacher pick up to nine images or videos, show them in a grid, and upload them through
 * the presenter. initData sets the toolbar and takes any preselected list from the launch extras.
 * It then wires a four-column grid adapter and requests storage write permission. Tapping the
 * grid's add tile opens the gallery seeded with the current selection, and onActivityResult swaps
 * in the returned list. The confirm button shows the loading overlay and passes the teacher id and
 * selectList to teacherFileUpload. The public uploadSuccess and uploadFail callbacks hide that
 * overlay again, and showProgress updates its text.
 */
package com.dortatra.artschool.mobile.ui.photo.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.teacher.GridImageAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.FullyGridLayoutManager;
import com.dortatra.artschool.mobile.persent.photo.TeacherUploadPresent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传照片或视频
 */
public class UploadImageOrVideoActivity extends BaseActivity<TeacherUploadPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.progress)
    TextView progress;
    /**
     * Created in initData; it shows selectList as thumbnails plus an add tile, and it reports taps
     * back to this activity.
     */
    GridImageAdapter adapter;
    /**
     * This list is shared by the grid, the gallery and the upload. onActivityResult replaces the
     * whole list object, so the adapter must be handed the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int chooseMode = PictureMimeType.ofAll();//图片类型  默认全部显示
    /**
     * Passed unchanged to the gallery builder's compressMode.
     */
    private int compressMode = 2;


    /**
     * Used both as the gallery's maxSelectNum and as the adapter's setSelectMax, so the picker and
     * the grid agree on the same limit of nine.
     */
    private int maxSelectNum = 9;

    /**
     * The back button closes the activity. The more icon is swapped for a confirm icon, and its
     * surrounding more_btn starts the upload in clickEvent.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
        moreIcon.setImageResource(R.drawable.confirm_icon);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("上传照片或视频");

        if (getIntent().getExtras() != null) {
            // When any extras are present, the bundle may hold a serializable
            // List<LocalMedia> under "selectList".
            List<LocalMedia> passedList = (List<LocalMedia>) getIntent().getExtras().getSerializable("selectList");
            // The empty default list is kept when no list was passed, so the adapter and
            // clickEvent never see null.
            if (passedList != null) {
                selectList = passedList;
            }
        }

        // Four equal columns that scroll vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The add-pic listener is a field initializer, so it already exists when initData runs.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position is used as an index into selectList, so the grid must list the
                // items in the same order. An empty list ignores taps.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The returned code picks the preview kind; any value other than 1, 2 or 3
                    // does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(UploadImageOrVideoActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(UploadImageOrVideoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(UploadImageOrVideoActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // The result arrives once in onNext. Errors and completion are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // If permission is granted, the picture library's cache directory is
                        // cleared. If it is refused, only a toast is shown and the screen stays
                        // usable.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(UploadImageOrVideoActivity.this);
                        } else {
                            Toast.makeText(UploadImageOrVideoActivity.this,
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
     * 选择图片或视频 监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for all media types with a camera entry, previews for images and
            // video, at least 1 item and at most maxSelectNum. Crop and compression are off.
            // selectionMedia(selectList) pre-checks the items already chosen, so the result holds
            // the full selection rather than only new picks. The result returns to
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(UploadImageOrVideoActivity.this)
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
                    .enableCrop(false)
                    .compress(false)
                    .compressMode(compressMode)
                    .glideOverride(160, 160)
                    .withAspectRatio(16, 9)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @OnClick({R.id.more_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                // With nothing selected the button does nothing: no request is made and no message
                // is shown.
                if (selectList.size() > 0) {
                    loading.setVisibility(View.VISIBLE);
                    HashMap<String, Object> map = new HashMap<>();
                    // Only the teacher id travels in the map; the files themselves go as the
                    // separate selectList argument.
                    map.put("teacher_id", getUserInfo().getUserId());
                    getmPresenter().teacherFileUpload(map, selectList);
                }
                break;
        }
    }

    /**
     * 图片上传失败
     */
    public void uploadFail(NetError error) {
        // The overlay is hidden before the null check, so it clears even when no error object
        // arrives.
        loading.setVisibility(View.GONE);
        // Error types not listed below, and a null error, show no alert.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.AuthError:
                    AlertView.showAlert(context, "身份验证异常！");
                    break;
                case NetError.BusinessError:
                    AlertView.showAlert(context, "业务异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    AlertView.showAlert(context, "上传失败！");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "请求超时，请重试...");
                    break;
            }
        }
    }

    /**
     * 图片上传成功
     */
    public void uploadSuccess(AppSchoolResult result) {
        loading.setVisibility(View.GONE);
        // Code "0" counts as success and closes the screen. Any other code shows an alert and
        // keeps the selection, so the user can press confirm again.
        if (result.getCode().equals("0")) {
            finish();
        } else {
            AlertView.showAlert(context, "上传失败，请重试...");
        }
    }

    /**
     * 显示进度
     */
    public void showProgress(String msg) {
        // Only the text changes; the overlay's visibility is left to the upload and the callbacks.
        progress.setText(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled gallery, leave selectList and the grid
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                // 图片、视频、音频选择结果回调
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // The adapter still holds the old list object until it is given this one.
                        // The notify call then redraws the grid.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    public TeacherUploadPresent newP() {
        return new TeacherUploadPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_image_or_video;
    }

    /**
     * The bundle becomes the intent extras read in initData; putting a serializable list under
     * "selectList" preselects those items.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(UploadImageOrVideoActivity.class)
                .data(bundle)
                .launch();
    }

}
