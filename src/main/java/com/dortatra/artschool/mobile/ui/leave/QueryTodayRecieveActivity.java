/*
 * Shows a paged list of today's records for the signed-in user's child, using
 * QueryTodayRecievePresent for requests and CreecievetodayAdapter for rows inside an
 * XRecyclerContentLayout. initData sets the title, wires the list with its loading and error
 * views, then asks for page 1. Refresh and a tap on the error view ask for page 1 again, and
 * load-more asks for whatever page the list passes in. Results come in through showData, which
 * fills the adapter, and showError, which switches the layout to the shared error view. Tapping a
 * row opens CreateAppointmentQRActivity with that row's entity.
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
import com.dortatra.artschool.mobile.persent.receive.QueryTodayRecievePresent;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryTodayRecieveActivity extends BaseActivity<QueryTodayRecievePresent> {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created lazily by getAdapter, so the recycler view and showData work on the same instance.
     */
    private CreecievetodayAdapter adapter;
    /**
     * One StateView serves both network errors and the empty-list message; initAdapter creates it,
     * so showError and showData depend on initAdapter having run.
     */
    private StateView errorView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.back_text)
    TextView backText;

    /**
     * initAdapter must come before reLoad so the adapter and errorView exist by the time a
     * response is handled.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar("当天记录");
        initAdapter();
        reLoad(1);
    }

    private void initToolBar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_todayrecieve;
    }

    private void initAdapter() {
        // A grid with a span count of one gives each row the full width, so the list reads as a
        // single column.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        // Pull-to-refresh always restarts from page 1; load-more uses the page number the recycler
        // view supplies.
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

        if (errorView == null) errorView = new StateView(context);
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);

        // showLoading displays this view straight away, before the first request in initData is
        // sent.
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        // Clears any footer views so none is attached when the list first appears.
        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Builds one request map with the page number, a fixed page size of 20 and the current user's
     * child id, then passes it to the presenter. The same path serves the first load, refresh,
     * retry and load-more.
     */
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        map.put("child_id", getUserInfo().getChildId());
        getmPresenter().queryvisitnowinfo(map);
    }


    /**
     * Creates the adapter and its row-click handler only on the first call; every later call
     * returns that same instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CreecievetodayAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<TodayRecieveEntity, CreecievetodayAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TodayRecieveEntity model, int tag, CreecievetodayAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "3");
                    // The whole entity travels in the bundle through putSerializable, so
                    // TodayRecieveEntity has to stay Serializable.
                    bundle.putSerializable("info", model);
                    CreateAppointmentQRActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }

    /**
     * A null error is ignored and the current view stays as it is. Otherwise the message is chosen
     * by error type and the error view is shown. A type not listed here keeps whatever text the
     * view already had, for example the no-data text set by showData.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有照片！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;
            }
            contentLayout.showError();
        }
    }

    List<TodayRecieveEntity> list = new ArrayList<>();

    /**
     * If the adapter holds no items after setData, the error view is reused as an empty state with
     * the no-data icon and message.
     */
    public void showData(List<TodayRecieveEntity> model) {
        list = model;
        getAdapter().setData(model);
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }

    @Override
    public QueryTodayRecievePresent newP() {
        return new QueryTodayRecievePresent();
    }

    /**
     * Opens this screen through the library's Router; loading the list needs no extras.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(QueryTodayRecieveActivity.class)
                .data(new Bundle())
                .launch();
    }
}
