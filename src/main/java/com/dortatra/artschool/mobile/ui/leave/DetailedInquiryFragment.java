/*
 * Shows a one-column, pull-to-refresh list of DetailedInquiryEntity rows for the current date,
 * loaded through DetailInquiryPresent. initData first builds the list, loading view and error
 * view, then calls reLoad. reLoad sends a map holding cur_date to the presenter, which answers
 * through showSuccess or showError. Those callbacks write into the adapter, contentLayout and
 * errorView, so initAdapter must run before any result arrives. Pull-to-refresh and taps on the
 * error view both call reLoad again.
 */
package com.dortatra.artschool.mobile.ui.leave;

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
import com.dortatra.artschool.mobile.adapter.leave.LeaveDetailInquiryAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.persent.leave.DetailInquiryPresent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DetailedInquiryFragment extends XFragment<DetailInquiryPresent> implements  StateView.StateOnClick,IDetailInquiryView<DetailInquiryPresent>{
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created lazily by getAdapter; showSuccess replaces its whole data set on each load.
     */
    LeaveDetailInquiryAdapter adapter;
    /**
     * Built once in initAdapter and then reused; showError only changes its message, so it must
     * exist before an error callback arrives.
     */
    StateView errorView;
    @Override
    public void initData(Bundle savedInstanceState) {

        // Order matters: the callbacks that reLoad triggers write into the adapter and layout that
        // initAdapter sets up.
        initAdapter();
        reLoad();
    }
    private void initAdapter() {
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

        // The null check keeps the existing StateView if initAdapter runs again on the same
        // instance.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // Taps on the error view call onStateOnClick, which runs reLoad again.
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The loading view stays until a callback changes the state; a null result in showSuccess
        // leaves it showing.
        contentLayout.showLoading();

        contentLayout.getRecyclerView().removeAllFootView();
    }


    /**
     * Returns the same adapter on every call; the item-click callback only calls the base
     * implementation.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LeaveDetailInquiryAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<DetailedInquiryEntity, LeaveDetailInquiryAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, DetailedInquiryEntity model, int tag, LeaveDetailInquiryAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }


    public void reLoad() {
        HashMap<String, Object> map = new HashMap<>();
        // A new map is built on every call, so each refresh sends today's date as formatted by
        // DateUtils.format.
        map.put("cur_date", DateUtils.format(new Date()));
        getP().queryAllClassLists(map);
    }
/*************************************************************
 * 网络回调
 **************************************************************/
    @Override
    public void showSuccess(AppSchoolResult<List<DetailedInquiryEntity>> data) {
        if (data != null) {
            // The data is replaced rather than appended, so a refresh shows only the latest
            // result.
            getAdapter().setData(data.getData());
            contentLayout.getRecyclerView().setPage(1, 100);
            // Checked after setData, so an empty list from the server switches the layout to its
            // empty view.
            if (getAdapter().getItemCount() < 1) {
                contentLayout.showEmpty();
            }
        }
    }

    @Override
    public void showError(NetError error) {
        // Each listed type sets a retry prompt; for example, NoConnectError gives a no-network
        // message. A type that is not listed keeps the previous message, but the error view is
        // still shown.
        if(error != null){
            switch (error.getType()){
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("空数据！点击重试..");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_detail_inquiry_fragment;
    }

    @Override
    public DetailInquiryPresent newP() {
        return new DetailInquiryPresent();
    }
    public static DetailedInquiryFragment newInstance() {
        return new DetailedInquiryFragment();
    }
    @Override
    public void onStateOnClick(View v) {
        reLoad();
    }

}
