/*
 * Shows the logged-in user's class as a four-column grid of per-child photo statistics, each item
 * a string-keyed map. initData sets the title, then initAdapter wires the grid and its error and
 * loading views, then reLoad asks the presenter for data. The presenter answers through showData
 * or showError. Every request carries only the user's class id, so refresh, load-more and retry
 * all fetch the same full list. errorView is created in initAdapter, so showData and showError
 * depend on initAdapter having run first.
 */
package com.dortatra.artschool.mobile.ui.photo.teacher;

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
import com.dortatra.artschool.mobile.adapter.photo.TeacherChildPhotoStatisticsAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.photo.TeacherChildPhotoStatisticsPresent;

import java.util.HashMap;
import java.util.List;

public class TeacherChildPhotoStatisticsActivity extends BaseActivity<TeacherChildPhotoStatisticsPresent> {


    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;

    /**
     * Sets the title text and makes the back button close this screen; it uses the
     * ButterKnife-bound views, so it runs from initData after binding.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Not bound from the layout: it is created in initAdapter and serves both the "no photos"
     * message and network error messages.
     */
    StateView errorView;

    TeacherChildPhotoStatisticsAdapter adapter;


    @Override
    public void initData(Bundle savedInstanceState) {

        initToolbar("孩子照片统计");
        initAdapter();
        reLoad(1);
    }

    private void initAdapter() {

        // Four items per row.
        contentLayout.getRecyclerView().gridLayoutManager(context, 4);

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

        // The null check keeps a single StateView if initAdapter runs again; tapping it retries
        // from page 1.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, com.dortatra.artschool.mobile.R.layout.view_loading, null));
        contentLayout.showLoading();
        // Removes the footer, so no load-more row appears under the grid.
        contentLayout.getRecyclerView().removeAllFootView();
    }


    /**
     * Creates the adapter on the first call and returns that same instance afterwards, so
     * initAdapter and showData always work on one adapter.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherChildPhotoStatisticsAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, TeacherChildPhotoStatisticsAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, TeacherChildPhotoStatisticsAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                }
            });
        }
        return adapter;
    }

    public void showData(AppSchoolResult<List<HashMap<String, Object>>> model) {
        getAdapter().setData(model.getData());
        // Tells the list it is on page 1 of 1, since the whole result arrives in one response.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty result reuses the error view with a "no photos" message instead of an empty
        // view.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("没有照片！");
            contentLayout.showError();
        }
    }


    /**
     * A null error is ignored. A type not in the switch keeps whatever message errorView last
     * held, but the error view is still shown.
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


    @Override
    public TeacherChildPhotoStatisticsPresent newP() {
        return new TeacherChildPhotoStatisticsPresent();
    }

    /**
     * The page argument is not put in the map; the request holds only classId, so every call
     * fetches the full statistics for the user's class.
     */
    public void reLoad(int page) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("classId", getUserInfo().getClassId());
        getmPresenter().queryChildPhotoStatistics(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_child_photo_statistics;
    }

    /**
     * Starts this screen with an empty Bundle; it needs no extras because the class id comes from
     * the user info.
     */
    public static void launch(Activity appCompatActivity) {
        Router.newIntent(appCompatActivity)
                .to(TeacherChildPhotoStatisticsActivity.class)
                .data(new Bundle())
                .launch();
    }
}
