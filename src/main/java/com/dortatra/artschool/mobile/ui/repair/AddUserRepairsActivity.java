/*
 * Screen for entering a repair request: the user picks a repair area and a repair project with
 * radio buttons, types a description and attaches images. Picked images live in selectList, which
 * the grid adapter, the gallery launcher and onActivityResult all share. The gallery returns its
 * selection to onActivityResult, which stores it and hands the new list to the adapter. The plus
 * and minus buttons change maxSelectNum, the cap passed both to the adapter and to the gallery.
 * Pressing the title-bar button runs uploading, which checks the choices, shows the loading
 * overlay and assembles the request fields.
 */
package com.dortatra.artschool.mobile.ui.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.teacher.GridImageAdapter;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.FullyGridLayoutManager;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.repairs.AddRepairsUserListPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名称：添加报修信息
 */
public class AddUserRepairsActivity extends BaseActivity<AddRepairsUserListPresent> {

    @BindView(R.id.minus)
    ImageView minus;
    @BindView(R.id.plus)
    ImageView plus;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.yes)
    RadioButton yes;
    @BindView(R.id.no)
    RadioButton no;
    @BindView(R.id.sTodayFood)
    RadioGroup sTodayFood;
    @BindView(R.id.ksbx)
    RadioButton ksbx;
    @BindView(R.id.qdbx)
    RadioButton qdbx;
    @BindView(R.id.rdbx)
    RadioButton rdbx;
    @BindView(R.id.zhbx)
    RadioButton zhbx;
    @BindView(R.id.repairsProject)
    RadioGroup repairsProject;
    @BindView(R.id.sContext)
    EditText sContext;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    /**
     * Grid of picked images with an add tile; it is created in initData, so it is null before that
     * runs.
     */
    private GridImageAdapter adapter;
    /**
     * Upper bound on images per selection, given to both the adapter and the gallery; the minus
     * button keeps it at 1 or more.
     */
    private int maxSelectNum = 9;
    /**
     * Current picks. onActivityResult replaces this reference rather than filling it, so each user
     * reads the field at the time of use and the adapter must be given the new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Receives the messages set by showError; it is created in initData.
     */
    StateView errorView;



    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("添加报修信息");
        errorView = new StateView(context);
        // Four images per row, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The add tile calls onAddPicClickListener, which opens the gallery.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);

        // Default choices, so a fresh screen already has an area (yes, which uploading maps to
        // 客户区) and a project (ksbx).
        yes.setChecked(true);
        ksbx.setChecked(true);



        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards get(position) on an empty list; the position comes from the adapter,
                // which was given selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the external preview; any other type does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddUserRepairsActivity.this).externalPicturePreview(position, selectList);
                            break;

                    }
                }
            }
        });
    }

    /**
     * Sets the title, makes the back area close the screen and labels the shared title-bar button
     * 提交, which onClick routes to uploading.
     */
    public void initToolbar(String ToolbarTitle) {
        title.setText(ToolbarTitle);
        backBtn.setOnClickListener(view -> {
            this.finish();
        });
        button.setText("提交");
    }

    /**
     * 添加图片：打开相册选择
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Opens the gallery for images only, in multiple-choice mode with a camera entry,
            // allowing at least 1 and at most maxSelectNum picks. Passing selectList marks the
            // current picks as already chosen, and the full returned selection replaces selectList
            // in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(AddUserRepairsActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .glideOverride(160, 160)
                    .openClickSound(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }

    };

    /**
     * Wired by the generated view binding to the minus, plus and submit views.
     */
    @OnClick({R.id.minus, R.id.plus, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minus:
                // Stops at 1: a click from 3 gives 2, a click from 1 leaves 1.
                if (maxSelectNum > 1) {
                    --maxSelectNum;
                }
                // The label and the adapter are both refreshed so that the adapter uses the new
                // cap.
                tvSelectNum.setText("" + maxSelectNum);
                adapter.setSelectMax(maxSelectNum);
                break;
            case R.id.plus:

                // Raised by one per click; the label, the adapter and the next gallery launch all
                // use the new value.
                ++maxSelectNum;
                tvSelectNum.setText("" + maxSelectNum);
                adapter.setSelectMax(maxSelectNum);

                break;
            case R.id.button:
                uploading();
                break;
        }
    }

    /**
     * 名称：上传数据
     */
    public void uploading() {
        String sRepairArea = "";
        String sRepairProject = "";

        // Yes checked gives 客户区, otherwise 公共区.
        if (yes.isChecked()) {
            sRepairArea = "客户区";
        } else {
            sRepairArea = "公共区";
        }

        if (sRepairArea == "") {
            AlertView.showAlert(context, "请选择报修区域！");
            return;
        }

        // The first checked project in this order wins; with none checked, sRepairProject stays
        // empty and the alert below stops the submit.
        if (ksbx.isChecked()) {
            sRepairProject = "空水报修";
        } else if (qdbx.isChecked()) {
            sRepairProject = "强电报修";
        } else if (rdbx.isChecked()) {
            sRepairProject = "弱电报修";
        } else if (zhbx.isChecked()) {
            sRepairProject = "综合报修";
        }

        if (sRepairProject == "") {
            AlertView.showAlert(context, "请选择报修项目！");
            return;
        }

        // The overlay stays up until uploadSuccess or showError hides it.
        loading.setVisibility(View.VISIBLE);
        // Request fields: mode and status are fixed values, area and project come from the checks
        // above, and the content is the raw text, which may be empty.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sRepairModel", "在线报修");
        map.put("sRepairArea", sRepairArea);
        map.put("sRepairProject", sRepairProject);
        map.put("txtRepairContent", sContext.getText().toString());
        map.put("sRepairStatus", "未分配");
    }

    /**
     * 名称：上传成功
     */
    public void uploadSuccess(AppBaseResult model) {
        loading.setVisibility(View.GONE);
    }

    /**
     * 名称：显示进度
     */
    public void showProgress(String msg) {
        // Writes msg into the progress text view.
        progress.setText(msg);
    }

    /**
     * 错误状态
     */
    public void showError(NetError error) {
        // Hides the overlay first so it does not stay up after a failure; a null error or an
        // unlisted type leaves the message on errorView unchanged.
        loading.setVisibility(View.GONE);
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("用户验证过期或已在它端登录！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("空数据！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectList and the grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the list with the returned selection, then gives the adapter the
                    // new reference before notifying it.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_user_repairs;
    }

    @Override
    public AddRepairsUserListPresent newP() {
        return new AddRepairsUserListPresent();
    }

    /**
     * Starts this screen through the Router helper, attaching bundle to the intent.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(AddUserRepairsActivity.class)
                .data(bundle)
                .launch();

    }

}
