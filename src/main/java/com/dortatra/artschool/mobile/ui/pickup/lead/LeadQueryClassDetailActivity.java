/*
 * Shows the children of one class for one day in a four-column grid. initData reads a
 * DetailedInquiryEntity from the "info" extra and titles the screen with the class name. It then
 * builds the grid and its state views and calls reLoad(1), which sends the class id and the
 * formatted day to queryClassAllChildList. showData fills the grid or, when it is empty, shows a
 * no-data message in the error view, and showError picks a message by error type. Tapping a child
 * passes that child's LeadQueryClassDetailEntity to LeadQueryChildInfoActivity under the same
 * "info" key.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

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
import com.dortatra.artschool.mobile.adapter.pickup.LeadQueryClassDetailAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.LeadQueryClassDetailEntity;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadQueryClassDetailChildPresent;

import java.util.HashMap;
import java.util.List;

/**
 * Unlike the all-class screen, retry clicks are handled by a lambda, so the activity implements no
 * click interface.
 */
public class LeadQueryClassDetailActivity extends BaseActivity<LeadQueryClassDetailChildPresent> {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    LeadQueryClassDetailAdapter adapter;
    /**
     * Set in initData. Every reLoad reads its class id and day, so refreshes always query the same
     * class and day.
     */
    DetailedInquiryEntity entity;

    /**
     * 工具栏初始化
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires extras holding a DetailedInquiryEntity under "info". Without extras this line
        // throws.
        entity = (DetailedInquiryEntity) getIntent().getExtras().getSerializable("info");
        initToolbar(entity.getClass_name());
        // initAdapter must run before reLoad so the error view exists when showData or showError
        // uses it.
        initAdapter();
        reLoad(1);
    }

    private void initAdapter() {
        // Four children per row.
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
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // A retry from the error view always starts again at page 1.
        errorView.setClickEvent(v -> {
            reLoad(1);
        });
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        // Builds the adapter and its click callback once. showData reuses this instance.
        if (adapter == null) {
            adapter = new LeadQueryClassDetailAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<LeadQueryClassDetailEntity, LeadQueryClassDetailAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, LeadQueryClassDetailEntity model, int tag, LeadQueryClassDetailAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    // LeadQueryChildInfoActivity reads this entity back from "info" and casts it
                    // to LeadQueryClassDetailEntity.
                    bundle.putSerializable("info", model);
                    LeadQueryChildInfoActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }

    /**
     * Assumes a non-null result. An empty list goes to the error view rather than an empty view,
     * so a tap on it retries.
     */
    public void showData(AppSchoolResult<List<LeadQueryClassDetailEntity>> model) {
        getAdapter().setData(model.getData());
        // Marks page 1 of 1 as loaded.
        contentLayout.getRecyclerView().setPage(1, 1);
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("无数据！");
            contentLayout.showError();
        }
    }

    /**
     * A type outside these six keeps the error view's previous message, and a null error changes
     * nothing.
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
                    errorView.setMsg("无数据！");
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

    public void reLoad(int page){
        HashMap<String,Object>map=new HashMap<>();
        map.put("class_id",entity.getClass_id());
        // The day is formatted with DateUtils' default pattern before it is sent.
        map.put("cur_date",DateUtils.format(entity.getThe_data()));
        getmPresenter().queryClassAllChildList(map);
    }

    @Override
    public LeadQueryClassDetailChildPresent newP() {
        return new LeadQueryClassDetailChildPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_query_class_detail;
    }

    /**
     * The bundle must hold a DetailedInquiryEntity under "info", as initData expects.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(LeadQueryClassDetailActivity.class)
                .data(bundle)
                .launch();
    }
}
