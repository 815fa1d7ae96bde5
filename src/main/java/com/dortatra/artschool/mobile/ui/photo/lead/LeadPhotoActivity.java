/*
 * Lists the class albums under a fixed title, one row per LeadPhotoEntity, and opens a class album
 * when a row is tapped. initData sets the title, sets up the recycler with loading and error
 * views, then asks the presenter for page 1. Results come back through showData as one unpaged
 * list, and failures come back through showError. Tapping a class with a count above zero launches
 * LeadClassPhotoActivity with that class's name and id; rows with a count of zero do nothing.
 */
package com.dortatra.artschool.mobile.ui.photo.lead;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.photo.LeadPhotoListAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.LeadPhotoEntity;
import com.dortatra.artschool.mobile.persent.photo.LeadPhotoPresent;

import java.util.HashMap;
import java.util.List;

public class LeadPhotoActivity extends BaseActivity<LeadPhotoPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initAdapter, so showError needs initData to have run first.
     */
    StateView errorView;
    LeadPhotoListAdapter adapter;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("成长相册");
        initAdapter();
        reLoad(1);
    }

    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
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
        // A tap on the error view reloads from page 1.
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        // Removes the footer views, because this list is treated as a single page.
        contentLayout.getRecyclerView().removeAllFootView();
    }
    /**
     * Made once and reused, with its click handler attached at creation.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LeadPhotoListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<LeadPhotoEntity, LeadPhotoListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, LeadPhotoEntity model, int tag, LeadPhotoListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only classes with at least one item open an album; a count of 0 ignores the
                    // tap.
                    if (model.getCounts()>0){
                        Bundle bundle = new Bundle();
                        // These keys must match the extras that LeadClassPhotoActivity.initData
                        // reads.
                        bundle.putString("class_name",model.getClass_name());
                        bundle.putString("class_id",model.getClass_id());
                        LeadClassPhotoActivity.launch(context,bundle);
                    }

                }
            });
        }
        return adapter;
    }

    public void showData(AppSchoolResult<List<LeadPhotoEntity>> model) {
        // Replaces the whole list on every result, including the result of a refresh.
        getAdapter().setData(model.getData());
        // Page 1 of 1 marks the only page as the last one, so the recycler should not ask for
        // more.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty result shows the empty state.
        if (getAdapter().getItemCount() < 1) contentLayout.showEmpty();
    }
    public void showError(NetError error) {
        // A null error is ignored; an unlisted type keeps the old message but still shows the
        // error view.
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
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Sends page and a limit of 20; showData still treats the reply as a single page.
        map.put("limit", 20);
        getmPresenter().getLeadPhotoAlbum(map);
    }
    @Override
    public LeadPhotoPresent newP() {
        return new LeadPhotoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_photo;
    }
}
