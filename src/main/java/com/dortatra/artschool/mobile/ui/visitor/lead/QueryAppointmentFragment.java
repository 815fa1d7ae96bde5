/*
 * Lists visitor appointments in a recycler view that pages through results, 20 per page. The list
 * supports pull to refresh, loading more, and a state view for loading, errors and empty results.
 * reLoad sends the page request through QueryAppointmentPresent, which answers with showData or
 * showError. Tapping an item opens AddAppointmentActivity with that appointment's map. The first
 * page is requested in initData and again on every onResume.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.visitor.CheckAppointmentAdapter;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.visitor.QueryAppointmentPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.AddAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class QueryAppointmentFragment extends XFragment<QueryAppointmentPresent> {

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private CheckAppointmentAdapter adapter;
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {

        initAdapter();
        // initAdapter must run first because it creates errorView, and showError and showData
        // write to errorView without a null check.
        reLoad(1);


    }


    public static QueryAppointmentFragment newInstance() {
        QueryAppointmentFragment fragment = new QueryAppointmentFragment();

        return fragment;
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_query_appointment;
    }

    private void initAdapter() {
        // One column in a grid layout manager gives a single vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always restarts from page 1, so showData replaces the list
                        // instead of appending to it.
                        reLoad(1);
                    }

                    @Override
                    public void onLoadMore(int page) {
                        reLoad(page);
                    }
                });

        // errorView is created only once, so the view and its retry click survive a second
        // initAdapter call.
        if (errorView == null)
            errorView = new StateView(context);
        // Tapping the error or empty view retries from the first page.
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();

    }

    /**
     * Sends the page number with a fixed limit of 20. For example, page 3 asks for items 41 to 60.
     */
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        getP().visitorAccessibleList(map);

    }


    /**
     * The adapter is created lazily so that initAdapter and showData share one instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CheckAppointmentAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, CheckAppointmentAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, CheckAppointmentAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // The tapped row's map goes out unchanged as "info", with opt "info" and a
                    // detail title, for AddAppointmentActivity to read.
                    bundle.putSerializable("info", model);
                    bundle.putString("title", "查看预约详情");
                    bundle.putString("opt", "info");
                    AddAppointmentActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }


    public void showError(NetError error) {
        // A null error is ignored. An unlisted error type keeps the previous message but still
        // switches to the error view.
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

    public void showData(PageUtils<HashMap<String, Object>> model) {
        // Pages after the first are appended. Page 1, or any lower value, replaces the list, so a
        // refresh does not pile up duplicates.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        // Passes the current and total page to the recycler view. For example, 2 of 3 means one
        // more page is left to load.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // An empty list after the update shows the no-data icon and message through the same error
        // view. Its tap still reloads page 1.
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }

    }

    @Override
    public QueryAppointmentPresent newP() {
        return new QueryAppointmentPresent();
    }

    /**
     * Reloading on resume refreshes the list after returning from the detail screen. This runs in
     * addition to the load in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        reLoad(1);
    }
}
