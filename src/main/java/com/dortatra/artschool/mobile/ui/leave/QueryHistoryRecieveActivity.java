/*
 * Shows the current child's pickup history as a paged, pull-to-refresh list, and opens the QR
 * screen for a tapped record. initData sets the toolbar, configures the recycler, loading view and
 * error view, then requests page 1. Refresh and the error view's retry both reload page 1, and
 * load-more passes the recycler's page number to reLoad. showData and showError are the two
 * outcomes of a request. Both write to the shared errorView, so initAdapter must have run before
 * either is called.
 */
package com.dortatra.artschool.mobile.ui.leave;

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
import com.dortatra.artschool.mobile.adapter.receive.CreecievetodayAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.persent.receive.QueryHistoryRecievePresent;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryHistoryRecieveActivity extends BaseActivity<QueryHistoryRecievePresent> {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private StateView errorView;
    @BindView(R.id.back_text)
    TextView backText;
    private CreecievetodayAdapter adapter;
    List<TodayRecieveEntity> list = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar("历史记录");
        initAdapter();
        // The first request runs only after initAdapter, so the loading and error views already
        // exist when a response comes back.
        reLoad(1);
    }

    private void initToolBar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_todayrecieve;
    }

    private void initAdapter() {
        // A grid with one column lays the records out as a single vertical list.
        contentLayout.getRecyclerView()
                .gridLayoutManager(context, 1);
        contentLayout.getRecyclerView()
                .setAdapter(getAdapter());
        contentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        reLoad(1);
                    }

                    @Override
                    public void onLoadMore(int page) {
                        reLoad(page);
                    }
                });
        // The error view is created once and reused by showError and showData, which change its
        // message and icon in place.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        //设置错误视图事件
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until showData or showError switches the layout to content or
        // error.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Pages are requested 20 records at a time; page numbers start at 1.
        map.put("page", page);
        map.put("limit", 20);
        // Only records of the logged-in user's child are requested.
        map.put("child_id", getUserInfo().getChildId());
        getmPresenter().queryvisithistroyinfo(map);
    }

    /**
     * The adapter is created lazily and only once, so initAdapter and showData share one instance
     * and one click callback.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CreecievetodayAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<TodayRecieveEntity, CreecievetodayAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TodayRecieveEntity model, int tag, CreecievetodayAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // Type "3" and the tapped record are passed to CreateAppointmentQRActivity in
                    // the bundle.
                    bundle.putSerializable("type", "3");
                    bundle.putSerializable("info", model);
                    CreateAppointmentQRActivity.launch(context,bundle);

                }
            });
        }
        return adapter;
    }

    public void showError(NetError error) {
        if (error != null) {
            // Each known error type gets its own message. An unknown type keeps whatever message
            // the view showed before, but the error view is still shown below. A null error
            // changes nothing.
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
                default:
                    break;
            }
            contentLayout.showError();
        }

    }

    public void showData(List<TodayRecieveEntity> model) {
        // The new data replaces what the adapter held, rather than being appended to it.
        list = model;
        getAdapter().setData(model);
        // An empty result is shown on the error view with the no-data icon. That icon stays on the
        // reused view for later network errors too.
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }

    @Override
    public QueryHistoryRecievePresent newP() {
        return new QueryHistoryRecievePresent();
    }


    /**
     * Opens this screen with a new empty Bundle as its extras.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(QueryHistoryRecieveActivity.class)
                .data(new Bundle())
                .launch();
    }

}
