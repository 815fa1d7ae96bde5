/*
 * Shows pickup records in a refreshable list. initData reads opt from the launch extras, sets up
 * the list, and runs the first query. Setup covers the adapter, the refresh listener, and the
 * error and loading views. Pull-to-refresh and a tap on the error view both call reLoad again. The
 * presenter's answer arrives in showData, which replaces the rows or shows the empty view, or in
 * showError, which picks a message by error type and shows the error view.
 */
package com.dortatra.artschool.mobile.ui.receive;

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
import com.dortatra.artschool.mobile.adapter.receive.ReceiveListAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.ReceiveEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceiveListPresent;

import java.util.HashMap;
import java.util.List;

public class ReceiveListActivity extends BaseActivity<ReceiveListPresent> {

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Created in initAdapter; showError writes into it, so initAdapter must run before any error
     * can arrive.
     */
    StateView errorView;

    ReceiveListAdapter adapter;

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;

    public static void launch(Activity activity, Bundle extras) {
        Router.newIntent(activity)
                .to(ReceiveListActivity.class)
                .data(extras)
                .launch();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_list;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    String opt;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras must carry "opt", since reLoad calls equals on it each time it runs.
        opt = getIntent().getExtras().getString("opt");
        initToolbar("接送记录");
        initAdapter();
        reLoad();
    }

    private void initAdapter(){
        // A one-column grid, so rows stack like a plain list.
        contentLayout.getRecyclerView().gridLayoutManager(context,1);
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

        // The loading view stays up until showData or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Created on first use and reused afterwards, so every refresh fills the same adapter.
     */
    public SimpleRecAdapter getAdapter() {
        if(adapter==null){
            adapter = new ReceiveListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ReceiveEntity, ReceiveListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceiveEntity model, int tag, ReceiveListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                }
            });
        }
        return adapter;
    }

    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model){
        // Each result replaces the rows instead of appending. setPage(1,1) sets current page 1 of
        // a total of 1, which ends paging.
        getAdapter().setData(model.getData());
        contentLayout.getRecyclerView().setPage(1,1);
        // With zero rows the empty view replaces the list.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }
    public void showError(NetError error) {
        // A null error changes nothing. A type not listed keeps the message from an earlier error.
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
                    errorView.setMsg("没有接记录！");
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


    public void reLoad(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // "user" limits the query by the current user's userId; any other opt sends an empty map.
        if(opt.equals("user")){
            hashMap.put("userId",getUserInfo().getUserId());
        }
        getmPresenter().queryReceiveListByDate(hashMap);
    }

    @Override
    public ReceiveListPresent newP() {
        return new ReceiveListPresent();
    }
}
