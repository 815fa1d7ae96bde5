/*
 * Runs the teacher's class album: a paged, single-column list of posts fetched ten at a time, with
 * tools to add photos or videos, open the child photo statistics and delete a post. reLoad builds
 * a page request for the presenter, which answers through showData or showError; showData replaces
 * the list for page 1 and appends later pages. New media is picked through PictureSelector from
 * the toolbar popup, and onActivityResult passes the picks to UploadImageOrVideoActivity. A delete
 * is confirmed first, sent to the presenter, and on success page 1 is reloaded; onResume also
 * reloads page 1 each time the screen returns.
 */
package com.dortatra.artschool.mobile.ui.photo.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.teacher.TeacherNineGridAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.common.widget.TopDialogAlert;
import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.dortatra.artschool.mobile.persent.photo.TeacherPhotoPresent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherPhotoActivity extends BaseActivity<TeacherPhotoPresent> {


    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;

    /**
     * Sets the title, the back button and the add icon. Each tap on the more button builds a new
     * popup from layout_photo_tools and wires its close, camera, gallery and statistics buttons.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
        moreIcon.setImageResource(R.drawable.photo_add_icon);

        moreBtn.setOnClickListener(v -> {

            // The dialog and its view are created on each tap, so no listeners are carried over
            // from an earlier popup.
            TopDialogAlert dialogAlert = new TopDialogAlert(context);
            View tools_view = View.inflate(context, R.layout.layout_photo_tools, null);
            dialogAlert.show();
            dialogAlert.setView(tools_view);
            ImageView imageView = (ImageView) tools_view.findViewById(R.id.close_btn);
            imageView.setOnClickListener(view -> {
                dialogAlert.hide();
            });

            LinearLayout camera_btn = (LinearLayout) tools_view.findViewById(R.id.camera_btn);
            camera_btn.setOnClickListener(view -> {
                // Each tool button starts its picker or screen first, then calls hide on the
                // popup.
                takePicture();
                dialogAlert.hide();
            });

            LinearLayout select_photo_btn = (LinearLayout) tools_view.findViewById(R.id.select_photo_btn);
            select_photo_btn.setOnClickListener(view -> {
                choosePicture();
                dialogAlert.hide();
            });

            LinearLayout photo_statistics_btn = (LinearLayout) tools_view.findViewById(R.id.photo_statistics_btn);
            photo_statistics_btn.setOnClickListener(view -> {
                TeacherChildPhotoStatisticsActivity.launch(context);
                dialogAlert.hide();
            });

        });
    }


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;

    TeacherNineGridAdapter adapter;


    @Override
    public void initData(Bundle savedInstanceState) {

        initToolbar("成长相册");
        initAdapter();
        reLoad(1);
    }

    /**
     * Offers the same two upload actions as a plain list dialog, using the which index to choose
     * between them.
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
                        choosePicture();
                        break;
                    case TAKE_PICTURE:
                        takePicture();
                        break;
                }
            }
        });
        builder.create().show();
    }


    /**
     * These match positions in the items array above: index 0 is the local-photo entry and index 1
     * is the camera entry.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    /**
     * Current picks: passed to the picker as already-selected media, then replaced by the picker's
     * result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int chooseMode = PictureMimeType.ofAll();
    private int compressMode = 2;
    private int maxSelectNum = 20;



    /**
     * Opens the gallery for any media type, selecting 1 to maxSelectNum items with cropping and
     * compression turned off. The result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void choosePicture() {
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部类型
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .compressMode(compressMode)
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(16, 9)// 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Opens the camera with nearly the same options and the same request code as choosePicture, so
     * both routes end in the same onActivityResult branch.
     */
    public void takePicture() {
        PictureSelector.create(this)
                .openCamera(chooseMode)// 单独拍照，也可录像
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .compressMode(compressMode)
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(19, 9)// 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)
                .selectionMedia(selectList)
                .previewEggs(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any activity started from here that returns RESULT_OK is
        // read as a picker result; a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            Bundle bundle = new Bundle();
            // The list is cast to Serializable so it can travel in the Bundle under the key
            // "selectList" to the upload screen.
            bundle.putSerializable("selectList", (Serializable) selectList);
            UploadImageOrVideoActivity.launch(context,bundle);
        }
    }

    private void initAdapter() {

        // One column, so each post fills a full row.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);

        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1);
            }

            @Override
            public void onLoadMore(int page) {
                reLoad(page);
            }
        });

        // errorView is only created here, so showData and showError must not run before
        // initAdapter.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, com.dortatra.artschool.mobile.R.layout.view_loading, null));
        contentLayout.showLoading();
        // Adds the default load-more footer, which calls onLoadMore with the next page number.
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }


    /**
     * Created once with the current user id and reused. Its callbacks handle taps on photos and
     * delete requests on items.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherNineGridAdapter(context, getUserInfo().getUserId());
            adapter.setRecItemClick(new RecyclerItemCallback<TeacherPhotoAlbumEntity.DataBean.ListBean, TeacherNineGridAdapter.ViewHolder>() {
                @Override
                public void onPhotoClick(int i, String url, TeacherPhotoAlbumEntity.DataBean.ListBean model, TeacherNineGridAdapter.ViewHolder holder, List<?> data) {
                    super.onPhotoClick(i, url, model, holder, data);
                    // Takes the text after the last dot as the extension; "x/clip.mp4" gives "mp4"
                    // and opens the video player. With no dot, lastIndexOf returns -1 and the
                    // whole url is compared. The check is case-sensitive, so "MP4" goes to the
                    // picture preview.
                    String type = url.substring(url.lastIndexOf(".") + 1);
                    if (type.equals("mp4") || type.equals("avi") || type.equals("mov")) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("video_path", url);
                        startActivity(intent);
                    } else {
                        // The adapter's data list is cast unchecked to LocalMedia and previewed
                        // starting at index i.
                        PictureSelector.create(context).externalPicturePreview(i, (List<LocalMedia>) data);
                    }
                }

                @Override
                public void onItemClick(int position, TeacherPhotoAlbumEntity.DataBean.ListBean model, int tag, TeacherNineGridAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Asks for confirmation before deleting. Only the submit button sends the
                    // record id to the presenter, and both buttons dismiss the dialog.
                    DialogAlert dialogAlert = new DialogAlert(context, 1);
                    dialogAlert.setMsg("您确定删除这条记录？");
                    dialogAlert.setSubmitText("确定");
                    dialogAlert.setCancelText("取消");
                    dialogAlert.show();
                    dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                        @Override
                        public void onSubmitClick(DialogAlert d) {
                            d.dismiss();
                            getmPresenter().deleteRecord(model.getRecordId());
                        }

                        @Override
                        public void onCancelClick(DialogAlert d) {
                            d.dismiss();
                        }
                    });
                }
            });
        }
        return adapter;
    }


    /**
     * A result code of "0" counts as success and reloads page 1 so the deleted post disappears;
     * any other code only shows a failure toast.
     */
    public void showDeleteSuccess(AppSchoolResult result) {
        if (result.getCode().equals("0")) {
            Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show();
            reLoad(1);
        } else {
            Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only three error types produce a toast; any other type, or a null error, shows nothing.
     */
    public void showDeleteError(cn.droidlover.xdroidmvp.net.NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case cn.droidlover.xdroidmvp.net.NetError.ParseError:
                    Toast.makeText(context, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;

                case cn.droidlover.xdroidmvp.net.NetError.NoConnectError:
                    Toast.makeText(context, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;

                case cn.droidlover.xdroidmvp.net.NetError.OtherError:
                    Toast.makeText(context, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    public void showData(TeacherPhotoAlbumEntity model) {

        // The server's currPage decides how results merge: page 1 or lower replaces the list, and
        // later pages append. For example, currPage 2 adds its items after the first ten.
        if (model.getData().getCurrPage() > 1) {
            getAdapter().addData(model.getData().getList());
        } else {
            getAdapter().setData(model.getData().getList());
        }
        // Hands the server's current and total page numbers to the list for its load-more paging.
        contentLayout.getRecyclerView().setPage(model.getData().getCurrPage(), model.getData().getTotalPage());
        // An empty list shows the layout's empty view; the statistics screen reuses its error view
        // instead.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }


    /**
     * A null error is ignored. Unlisted types keep errorView's previous message but still show the
     * error view.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;

                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;

                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    break;


                case NetError.NoDataError:
                    errorView.setMsg("没有照片！");
                    break;

                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;

                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;
            }
            contentLayout.showError();
        }
    }


    public void reLoad(int page) {

        HashMap<String, Object> map = new HashMap<>();
        // Sends the page number as a string, a limit of "10" and the user's class id; for example,
        // reLoad(3) sends page "3" with limit "10".
        map.put("page", page + "");
        map.put("limit", "10");
        map.put("class_id", getUserInfo().getClassId());
        getmPresenter().getPhotoList(map);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the front, for example on return from the upload
        // or statistics screen, so the list restarts from page 1.
        super.onResume();
        reLoad(1);
    }

    @Override
    public TeacherPhotoPresent newP() {
        return new TeacherPhotoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_photo;
    }

}
