/*
 * Lists today's per-class pickup records in a pull-to-refresh recycler and opens a class detail
 * screen when a row is tapped. initData must run initAdapter before reLoad, because initAdapter
 * creates the StateView that showError writes into. reLoad asks the LeadDetailPresent presenter
 * for all classes on today's date. showSuccess fills the adapter and showError puts a retry
 * message on the StateView. Pull-to-refresh and a tap on that StateView both call reLoad again.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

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
import com.dortatra.artschool.mobile.adapter.pickup.LeadReceiveChildHistoryAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadDetailPresent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadReceiveChildDetailFragment extends XFragment<LeadDetailPresent> implements StateView.StateOnClick, ILeadDetailChildView<LeadDetailPresent> {
    public static LeadReceiveChildDetailFragment newInstance() {
        LeadReceiveChildDetailFragment fragment = new LeadReceiveChildDetailFragment();
        return fragment;
    }
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Created lazily by getAdapter, so read it through getAdapter; the field stays null until that
     * first call.
     */
    LeadReceiveChildHistoryAdapter adapter;


    /**
     * Created once in initAdapter and reused; through onStateOnClick it also serves as the retry
     * control.
     */
    StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        reLoad();
    }

    private void initAdapter() {
        // A grid with one column, so items stack as a single list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());

        contentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        reLoad();
                    }

                    // Load-more does nothing, so only the rows returned by reLoad are ever shown.
                    @Override
                    public void onLoadMore(int page) {
                        //上拉加载
                    }
                });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));

        // The loading view is shown before reLoad in initData sends the first request.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();

    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LeadReceiveChildHistoryAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<LeadDetailEntity, LeadReceiveChildHistoryAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, LeadDetailEntity model, int tag, LeadReceiveChildHistoryAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // The tapped row's entity is passed under the key "info", and putSerializable
                    // requires LeadDetailEntity to stay Serializable.
                    bundle.putSerializable("info",model);
                    LeadQueryClassDetailActivity.launch(context,bundle);
                }
            });
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_child_detail_fragment;
    }

    @Override
    public LeadDetailPresent newP() {
        return new LeadDetailPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad();
    }

    public void reLoad() {
        HashMap<String, Object> param = new HashMap<>();
        // The date is computed on each call, so a refresh made on a later day sends that day's
        // formatted date.
        param.put("cur_date", DateUtils.format(new Date()));
        getP().queryAllClassList(param);
    }

    @Override
    public void showSuccess(AppSchoolResult<List<LeadDetailEntity>> data) {
        if (data.getCode().equals("0")) {
            getAdapter().setData(data.getData());
            // Page 1 is passed with 100 as the page total; because load-more is empty, no further
            // page is ever fetched.
            contentLayout.getRecyclerView().setPage(1, 100);
            // An empty result switches to the empty state. Any code other than "0" leaves the list
            // unchanged.
            if (getAdapter().getItemCount() < 1)
                contentLayout.showEmpty();
        }
    }

    @Override
    public void showError(NetError error) {
        if (error!=null){
            int type = error.getType();
            // Types 0 to 5 each set their own message. Any other type keeps the StateView's
            // earlier text, but the error state is still shown below.
            switch (type) {
                case 0:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case 1:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case 2:
                    errorView.setMsg("身份验证异常！点击重试..");
                    break;
                case 3:
                    errorView.setMsg("空数据！点击重试..");
                    break;
                case 4:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case 5:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();
        }
    }
}
