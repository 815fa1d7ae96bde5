/*
 * Lists the child's growth albums in a one-column pull-to-refresh list and opens PhotoActivity for
 * an album that is tapped. initData sets the title and builds the list with its error and loading
 * views, then requests page 1. reLoad sends the page number, the page size and the user's child id
 * to PhotoPresent. showData and showError put a result into the list or into the shared StateView.
 */
package com.dortatra.artschool.mobile.ui.photo;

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

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.photo.PhotoListAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.persent.photo.PhotoPresent;

import java.util.HashMap;

public class GrowAlbumActivity extends BaseActivity<PhotoPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created once in initAdapter and reused; its click reloads page 1, and showError sets its
     * message.
     */
    StateView errorView;
    /**
     * Created lazily by getAdapter so that every caller shares one instance.
     */
    PhotoListAdapter adapter;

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
        // A grid with one column, so it works as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1);
            }

            @Override
            public void onLoadMore(int page) {
                // Refresh and load-more both go through reLoad; load-more passes the page number
                // the list asks for.
                reLoad(page);
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // Stays in the loading state until showData or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PhotoListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<PhotoEntityListPage.PageBean.ListBean, PhotoListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, PhotoEntityListPage.PageBean.ListBean model, int tag, PhotoListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // The whole entry is passed as JSON under info, and PhotoActivity parses it
                    // back into the same type.
                    bundle.putString("info", new Gson().toJson(model));
                    PhotoActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }

    public void showData(PhotoEntityListPage model) {
        // Replaces the list with the returned page instead of appending to it. setPage(1, 1) then
        // tells the list it is on page 1 of 1.
        getAdapter().setData(model.getPage().getList());
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty page shows the empty view instead of the list.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showError(NetError error) {
        // A null error changes nothing; an unlisted type keeps the earlier message but still shows
        // the error view.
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
        // Twenty albums per request.
        map.put("limit", 20);
        // Albums are limited to the current user's child.
        map.put("childId", getUserInfo().getChildId());
        getmPresenter().getPhotoList(map);
    }

    @Override
    public PhotoPresent newP() {
        return new PhotoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grow_album;
    }
}
