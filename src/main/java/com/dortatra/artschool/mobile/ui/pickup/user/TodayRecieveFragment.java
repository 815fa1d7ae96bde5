/*
 * Lists today's pickup records for a child, with the same layout, adapter and StateView setup as
 * the history list. initAdapter wires the recycler view, the refresh and load-more callbacks, and
 * the error and empty view. reLoad sends the page, a limit of 20 and, when present, the user's
 * child id to the presenter's query for today. showData always replaces the adapter contents,
 * showError shows a message chosen by the NetError type, and tapping a row opens
 * CreateAppointmentQRActivity with that row's entity.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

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
import com.dortatra.artschool.mobile.adapter.receive.CreecievetodayAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.persent.receive.QueryTodayRecievePresent;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodayRecieveFragment extends XFragment<QueryTodayRecievePresent> {


    //content
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private StateView errorView;
    //内容清单
    List<TodayRecieveEntity> list = new ArrayList<>();
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and state views must exist before the first request returns.
        initAdapter();
        reLoad(1);
    }


    public static TodayRecieveFragment newInstance() {
        return new TodayRecieveFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_query_todayrecieve;
    }


    private CreecievetodayAdapter adapter;

    private void initAdapter() {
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

        // The StateView is created once and reused. Its retry click reloads page 1.
        if (errorView == null) {
            errorView = new StateView(context);
        }

        errorView.setClickEvent(v -> {
            reLoad(1);
        });
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays until showData or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView()
                .removeAllFootView();
    }

    /**
     * @param page 页码
     */
    public void reLoad(int page) {
        //封装参数

        HashMap map = new HashMap<String, Object>();
        // No page number is stored here, and showData receives only a list, so a response cannot
        // be told apart as a first or later page.
        map.put("page", page);
        map.put("limit", 20);
        // child_id is omitted when the user has no child id.
        if (((BaseActivity) getActivity()).getUserInfo().getChildId() != null) {
            //获取孩子ID
            map.put("child_id", ((BaseActivity) getActivity()).getUserInfo().getChildId());
        }
        getP().queryvisitnowinfo(map);
    }


    /**
     * Lazily created so the recycler view and item clicks share one instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CreecievetodayAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<TodayRecieveEntity, CreecievetodayAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TodayRecieveEntity model, int tag, CreecievetodayAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // Passes type "3" and the clicked entity under "info" to the detail screen.
                    bundle.putString("type","3");
                    bundle.putSerializable("info", model);
                    CreateAppointmentQRActivity.launch(context, bundle);
                }
            });
        }

        return adapter;
    }


    /**
     * An unlisted type keeps the previous message, but the error layout is still shown.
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
                    errorView.setMsg("没有接送记录！");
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


    /**
     * Every response goes through setData, so a load-more result replaces the visible rows; for
     * example, page 2 shows only its own rows, up to 20.
     */
    public void showData(List<TodayRecieveEntity> model) {
        list = model;
        getAdapter().setData(model);
        // An empty result turns the error view into an empty state with its own icon and text.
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
     * Each resume requests page 1 again, in addition to the request made by initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        reLoad(1);


    }
}
