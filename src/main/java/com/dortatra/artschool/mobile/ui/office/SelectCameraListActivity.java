/*
 * Lists the cameras of one map area and opens the video of the tapped one. initData reads the
 * "area_id" extra, sets up the list and calls reLoad, which asks the presenter for that area's
 * resources. Refresh and a tap on the error view call reLoad again. Rows are untyped maps:
 * showData casts the reply's data to a list of them, and a tap copies three of their values into a
 * bundle for PlayCameraVideoActivity.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.witoffice.CameraSelectAdapter;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.witoffice.SelectCameraListPresent;

import java.util.List;
import java.util.Map;

/**
 * 区域摄像头：列出地图上一个区域（extra "area_id"）的摄像头，点一个播放它的视频。
 */
public class SelectCameraListActivity extends BaseActivity<SelectCameraListPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    CameraSelectAdapter adapter;
    /**
     * Read once in initData from the launch bundle and sent unchanged on every reload; null when
     * the extra is missing.
     */
    String area_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        title.setText("区域摄像头");
        backBtn.setOnClickListener(v -> finish());
        // getExtras() is null without a launch bundle, so launch must always be given one.
        area_id = getIntent().getExtras().getString("area_id");
        initAdapter();
        reLoad();
    }

    private void initAdapter() {
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
        // Built once; later calls only rebind its retry click and reattach it.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // Loading shows until the first reply or error replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CameraSelectAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<Map<String, Object>, CameraSelectAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Map<String, Object> model, int tag, CameraSelectAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // String.valueOf turns a missing key into the text "null" rather than null, so
                    // each of the three extras is always a non-null string, e.g. a row without
                    // "ADDRESS" passes "null".
                    bundle.putString("sResourceID", String.valueOf(model.get("RESOURCECAMERA_ID")));
                    bundle.putString("NAME", String.valueOf(model.get("NAME")));
                    bundle.putString("ADDRESS", String.valueOf(model.get("ADDRESS")));
                    PlayCameraVideoActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }

    /**
     * The raw AppBaseResult lets the data be cast to a list of maps with no compile-time check;
     * the annotation only silences that warning.
     */
    @SuppressWarnings("unchecked")
    public void showData(AppBaseResult result) {
        if (!"success".equals(result.getStatus())) {
            errorView.setMsg(result.getMessage());
            contentLayout.showError();
            return;
        }
        // Each map is one camera row; its keys are read in the click handler.
        getAdapter().setData((List<Map<String, Object>>) result.getData());
        // Records page 1 of a single page, since the whole list arrives at once.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An area with no cameras shows the same text as a NoDataError.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("该区域没有摄像头！");
            contentLayout.showError();
        }
    }

    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("该区域没有摄像头！");
                    break;
                default:
                    errorView.setMsg("服务器繁忙！");
                    break;
            }
            // Any non-null error ends on the error view, where a tap calls reLoad.
            contentLayout.showError();
        }
    }

    public void reLoad() {
        // Every load, including retries, asks for the same area.
        getmPresenter().getAreaResource(area_id);
    }

    @Override
    public SelectCameraListPresent newP() {
        return new SelectCameraListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_camera_list;
    }

    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(SelectCameraListActivity.class).data(bundle).launch();
    }
}
