/*
 * Lists resource categories for a fixed office account and returns the tapped one to the caller.
 * initData builds the account from an embedded JSON string, sets up the list and calls reLoad,
 * which asks the presenter for the account's category tree by its id. Pull-to-refresh and a tap on
 * the error view call reLoad again. showData fills the adapter or puts a message on the error
 * view, and tapping a row ends the screen with the category as its result.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.witoffice.ResourceTypeAdapter;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.ResourceType;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;
import com.dortatra.artschool.mobile.persent.witoffice.ResourceTypePresent;

import java.util.List;

/**
 * 资源分类：列出用户可见的资源分类，点一个即把它（"info"，ResourceType 的 JSON）交回地图，
 * 地图只显示该类资源。以请求码 1 启动，与 WitOfficeActivity.onActivityResult 对应。
 */
public class ResourceTypeActivity extends BaseActivity<ResourceTypePresent> {

    /**
     * launch starts this screen with this code, so the caller can tell this result apart in its
     * own result handling.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initAdapter and used by showData and showError, so neither may run before
     * initData.
     */
    StateView errorView;
    ResourceTypeAdapter adapter;
    /**
     * Set in initData and read only by reLoad, which therefore needs initData to have run first.
     */
    public OfficeUserInfo officeUserInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        title.setText("资源分类");
        backBtn.setOnClickListener(v -> finish());
        // The same office account as the device screens (BulbActivity, ResourceCurtainActivity).
        officeUserInfo = new Gson().fromJson("{harbor='eb2201a7892e4589807f8b55900290b3', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd'}", OfficeUserInfo.class);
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

            // The whole list comes in one request, so there is nothing to load on scrolling
            // further.
            @Override
            public void onLoadMore(int page) {
            }
        });
        // The error view is created once and reused across reloads.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays until showData or showError switches the layout to the list or
        // the error view.
        contentLayout.showLoading();
        // No load-more footer is shown, matching the single-request list.
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ResourceTypeAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ResourceType, ResourceTypeAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ResourceType model, int tag, ResourceTypeAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The tapped category travels back as Gson JSON under "info"; setResult before
                    // finish makes it the result the caller receives.
                    Intent intent = new Intent();
                    intent.putExtra("info", new Gson().toJson(model));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    public void showData(AppBaseResult<List<ResourceType>> result) {
        // A failed reply shows the server's message and leaves any earlier rows in the adapter.
        if (!"success".equals(result.getStatus())) {
            errorView.setMsg(result.getMessage());
            contentLayout.showError();
            return;
        }
        getAdapter().setData(result.getData());
        // Marks page 1 of 1, since the list has no further pages.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty reply shows the error view with a fixed text instead of an empty list.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("没有资源分类！");
            contentLayout.showError();
        }
    }

    public void showError(NetError error) {
        if (error != null) {
            // Each NetError type gets its own text; any non-null error ends on the error view,
            // whose tap retries.
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有资源分类！");
                    break;
                default:
                    errorView.setMsg("服务器繁忙！");
                    break;
            }
            contentLayout.showError();
        }
    }

    public void reLoad() {
        getmPresenter().getUserTreeList(officeUserInfo.getId());
    }

    @Override
    public ResourceTypePresent newP() {
        return new ResourceTypePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_type;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(ResourceTypeActivity.class).requestCode(REQUEST_CODE).launch();
    }
}
