/*
 * Lists visitor entry and exit records in a paged recycler view that asks for 20 rows per page.
 * The list has pull to refresh, load more, and loading, error and empty states.
 * QueryGoOutRecordPresent handles the request and replies through showData or showError. Tapping a
 * record opens AddAppointmentActivity with that row's map. Data is loaded in initData and again by
 * refresh, load more or a retry tap; resuming the screen does not trigger a load.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.visitor.GoOutRecordAdapter;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.visitor.QueryGoOutRecordPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.AddAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class QueryGoOutRecordFragment extends XFragment<QueryGoOutRecordPresent> {


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    Unbinder unbinder;

    private GoOutRecordAdapter adapter;
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {

        // The adapter and errorView must exist before reLoad, because the presenter's reply writes
        // to both.
        initAdapter();
        reLoad(1);

    }


    private void initAdapter() {
        // A grid with one column lays the records out as a single vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh asks for page 1, which showData treats as a full replacement.
                        reLoad(1);
                    }

                    @Override
                    public void onLoadMore(int page) {
                        // The page number chosen by the recycler view after setPage in showData is
                        // passed straight through.
                        reLoad(page);
                    }
                });

        // The null check keeps the same StateView, with its retry click, if initAdapter runs more
        // than once.
        if (errorView == null)
            errorView = new StateView(context);
        // A tap on the error or empty view asks for page 1 again.
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        // Removes any footer views from the recycler view.
        contentLayout.getRecyclerView().removeAllFootView();

    }

     /**
      * The request map carries only "page" and a fixed "limit" of 20. For example, page 2 covers
      * rows 21 to 40.
      */
     public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        getP().visitorAccessibleList(map);

    }


    /**
     * Built once on first use and shared by initAdapter and showData, so both work with the same
     * data set.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GoOutRecordAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, GoOutRecordAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, GoOutRecordAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // Tapping a record sends its map as "info", together with the same title and
                    // opt values the appointment list uses.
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
        // Only a non-null error changes the view. An error type not listed here keeps the earlier
        // message while the error view is shown.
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
        // A current page above 1 is appended. Anything else replaces the list.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        // Current and total page let the recycler view tell whether more pages remain. For
        // example, 3 of 3 means the last page has loaded.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // An empty result reuses the error view with the no-data icon and message instead of
        // showing an empty list.
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }

    }


    /**
     * Creates the fragment with no arguments, because it reads none.
     */
    public static QueryGoOutRecordFragment newInstance() {
        QueryGoOutRecordFragment fragment = new QueryGoOutRecordFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_go_out_record;
    }

    @Override
    public QueryGoOutRecordPresent newP() {
        return new QueryGoOutRecordPresent();
    }



}
