/*
 * Shows, in a single-column pull-to-refresh list, the classes returned for the day held in the
 * cur_data extra. initData reads that extra and builds the list with its loading and error views.
 * It then sets the title and calls reLoad, which sends a one-entry map to the presenter's
 * queryAllClassLists. The result comes back through showSuccess or showError, and each puts the
 * list, empty state or error message into the same content layout. A pull to refresh or a tap on
 * the error view runs reLoad again for the same day.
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
import com.dortatra.artschool.mobile.adapter.leave.LeaveDetailInquiryAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadQueryAllClassPresent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements StateView.StateOnClick so that initAdapter can register this activity as the error
 * view's click handler.
 */
public class LeadQueryAllClassActivity extends BaseActivity<LeadQueryAllClassPresent> implements StateView.StateOnClick {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created once in initAdapter. showError writes its message, so initAdapter must run before
     * any error arrives.
     */
    StateView errorView;
    /**
     * Set once in initData. reLoad reads it on every load, so a refresh or retry always asks for
     * the same day.
     */
    public String cur_data;
    LeaveDetailInquiryAdapter adapter;

    /**
     * 工具栏初始化
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires a bundle holding "cur_data". Without extras, getExtras() returns null and this
        // line throws. The value is the toolbar title and the day queried.
        cur_data=getIntent().getExtras().getString("cur_data");
        // initAdapter runs before reLoad so the adapter, error view and loading view exist before
        // a result can reach showSuccess or showError.
        initAdapter();
        initToolbar(cur_data);
        reLoad();
    }

    private void initAdapter() {
        // With one span the grid layout acts as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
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
        // Reuses one StateView if initAdapter runs again, so showError always writes to the view
        // that is attached.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // A tap on the error view reaches onStateOnClick, which calls reLoad.
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until showSuccess or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        // Builds the adapter once. Later calls, including the two in showSuccess, return the same
        // instance.
        if (adapter == null) {
            adapter = new LeaveDetailInquiryAdapter(context);
            // The click callback only calls super, so tapping a row opens nothing.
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
        HashMap<String,Object>map=new HashMap<>();
        // The day named by the cur_data extra (also the title).
        map.put("cur_date", cur_data);
        getmPresenter().queryAllClassLists(map);
    }

    /**
     * A null result changes nothing and leaves the loading view showing. Otherwise the list is
     * replaced and, if it ends up with zero items, the empty view is shown instead.
     */
    public void showSuccess(AppSchoolResult<List<DetailedInquiryEntity>> data) {
        if (data != null) {
            getAdapter().setData(data.getData());
            contentLayout.getRecyclerView().setPage(1, 100);
            if (getAdapter().getItemCount() < 1) {
                contentLayout.showEmpty();
            }
        }
    }

    /**
     * The error type picks the retry message. A type outside these six keeps the previous message,
     * and a null error leaves the screen unchanged.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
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
    public LeadQueryAllClassPresent newP() {
        return new LeadQueryAllClassPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_query_all_class;
    }

    /**
     * The bundle must carry the "cur_data" string that initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(LeadQueryAllClassActivity.class)
                .data(bundle)
                .launch();
    }

    /**
     * Retry from the error view; it reuses the day in cur_data.
     */
    @Override
    public void onStateOnClick(View v) {
        reLoad();
    }

}
