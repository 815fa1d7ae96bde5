/*
 * Lists the layers bound to one application and returns the tapped layer to whoever started it
 * with a request code. initData decodes the "model_menu" extra into a MenuItem and keeps the
 * "sk_map" extra, which goes to the adapter's constructor. reLoad sends the item's APPLYEXAMPLE_ID
 * to the presenter. showData fills the list or shows an error text naming the application, and a
 * tapped layer goes back as JSON under "info" with RESULT_OK.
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
import com.dortatra.artschool.mobile.adapter.witoffice.CoverageAdapter;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.entity.widoffice.MenuItem;
import com.dortatra.artschool.mobile.persent.witoffice.SelectCoveragePresent;

import java.util.HashMap;
import java.util.List;

/**
 * 选择图层：列出应用（extra "model_menu"）绑定的图层，标出当前的（extra "sk_map"）；点一个即把它
 * （"info"，Coverage 的 JSON）交回启动者。
 */
public class SelectCoverageActivity extends BaseActivity<SelectCoveragePresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    CoverageAdapter adapter;
    /**
     * Decoded once in initData; reLoad and both empty-list messages read it, so callers must pass
     * "model_menu", since without it this stays null and the first reLoad fails.
     */
    private MenuItem menuItem;
    /**
     * Set before initAdapter runs because the adapter takes it at construction and never sees a
     * later value.
     */
    private String sk_map;

    @Override
    public void initData(Bundle savedInstanceState) {
        title.setText("选择图层");
        backBtn.setOnClickListener(v -> finish());
        // Gson returns null for a null string, which is how a missing extra leaves menuItem null.
        menuItem = new Gson().fromJson(getIntent().getExtras().getString("model_menu"), MenuItem.class);
        sk_map = getIntent().getExtras().getString("sk_map");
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
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            // The adapter is built on the first getAdapter call, inside initAdapter, so sk_map is
            // already read; calling getAdapter earlier would fix a null sk_map into it.
            adapter = new CoverageAdapter(context, sk_map);
            adapter.setRecItemClick(new RecyclerItemCallback<Coverage, CoverageAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Coverage model, int tag, CoverageAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent();
                    // The tapped layer is serialised with Gson under "info"; setResult before
                    // finish makes it the result the caller receives.
                    intent.putExtra("info", new Gson().toJson(model));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    public void showData(AppBaseResult<List<Coverage>> result) {
        // A failed reply shows the server's message and leaves earlier rows in place.
        if (!"success".equals(result.getStatus())) {
            errorView.setMsg(result.getMessage());
            contentLayout.showError();
            return;
        }
        getAdapter().setData(result.getData());
        // Records page 1 of a single page, since all layers come in one reply.
        contentLayout.getRecyclerView().setPage(1, 1);
        if (getAdapter().getItemCount() < 1) {
            // An empty list and a NoDataError both show the same text with the application's name,
            // e.g. an application named A gives "当前『A』应用没有绑定图层！".
            errorView.setMsg("当前『" + menuItem.getNAME() + "』应用没有绑定图层！");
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
                    errorView.setMsg("当前『" + menuItem.getNAME() + "』应用没有绑定图层！");
                    break;
                default:
                    errorView.setMsg("服务器繁忙！");
                    break;
            }
            // Any non-null error ends on the error view, whose tap calls reLoad.
            contentLayout.showError();
        }
    }

    public void reLoad() {
        // The request carries a single parameter, the application's id, rebuilt on each reload.
        HashMap<String, String> map = new HashMap<>();
        map.put("APPLYEXAMPLE_ID", menuItem.getAPPLYEXAMPLE_ID());
        getmPresenter().getCoverageList(map);
    }

    @Override
    public SelectCoveragePresent newP() {
        return new SelectCoveragePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_coverage;
    }

    /**
     * The caller picks the request code and must match the same value when it receives the result.
     */
    public static void launch(Activity activity, Bundle bundle, int requestCode) {
        Router.newIntent(activity).to(SelectCoverageActivity.class).data(bundle).requestCode(requestCode).launch();
    }
}
