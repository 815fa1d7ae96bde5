/*
 * Shows a paged, single-column list of survey templates and returns the one the user taps to the
 * calling activity. initData sets up the title bar and the list, then requests page 1 through the
 * presenter. showDataList and showError handle a loaded page or a failed request by filling the
 * adapter or showing the shared StateView. Pull-to-refresh and the StateView retry both restart at
 * page 1, while load-more requests the page number the list passes in. Tapping an item puts its
 * map under the "info" extra with RESULT_OK and finishes.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.BarUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.questionnaire.SurveyTemplateSelectPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class SurveyTemplateSelevtActivity extends BaseActivity<SurveyTemplateSelectPresent> implements StateView.StateOnClick {
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    SurveyTemplateSelectItemAdapter adapter;

    /**
     * Starts this screen for a result with request code 1, so the caller receives the chosen
     * template in its result callback for that code.
     */
    public static void launch(Activity activity, Bundle data) {
        Router.newIntent(activity).to(SurveyTemplateSelevtActivity.class).data(data).requestCode(1).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("选择模板");
        initAdapter();
        reLoad(1);
    }

    /**
     * 初始化ActionBar*
     */
    public void initToolbar(String mTitle) {
        // The status bar is made translucent so content draws beneath it; the statusBar
        // placeholder is then sized to the status bar height to keep the title bar below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        title.setText(mTitle);
        backBtn.setOnClickListener(v ->
                finish());
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(context)));
    }

    /**
     * 设置Adapter
     */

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
        //错误页面
        if (errorView == null) {
            errorView = new StateView(context);
        }
        //设置重试接口
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);

        //loading
        View loadingView = View.inflate(context, R.layout.view_loading, null);
        contentLayout.loadingView(loadingView);
        // The loading view shows before initData issues the first request, and any footer views
        // are removed from the list.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }


    /**
     * Creates the adapter on first call and returns the same instance afterwards, so showDataList
     * and the list always work on one adapter.
     */
    public SimpleRecAdapter getAdapter() {
        if (null == adapter) {
            adapter = new SurveyTemplateSelectItemAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, SurveyTemplateSelectItemAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, SurveyTemplateSelectItemAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent();
                    // The tapped row's whole map is returned; HashMap is Serializable, so it
                    // travels in the intent as a serializable extra.
                    intent.putExtra("info", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
        return adapter;
    }

    /**
     * 请求数据
     *
     * @param page 页码
     */
    public void reLoad(int page) {
        // Page and limit are sent as strings; for example reLoad(3) sends page "3" and limit "20".
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "20");
        getmPresenter().queryListSurveyTemplate(map);
    }

    public void showDataList(PageUtils<HashMap<String, Object>> model) {
        // Pages after the first are appended, and page 1 or lower replaces the list: with 20 items
        // shown, a page 2 result of 20 gives 40, while a refresh result of 5 gives 5.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        // Current and total page are passed to the list so it can track paging for load-more.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // The empty check runs after the adapter is updated, so an appended empty page leaves
        // earlier items showing and only a list with no items ends in the empty message.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }

    public void showError(NetError error) {
        // A null error is ignored; a type not matched below keeps the StateView's previous
        // message, but the error view is still shown.
        if (null != error) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("用户验证过期或已在它端登录..");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("空数据！点击重试..");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public SurveyTemplateSelectPresent newP() {
        return new SurveyTemplateSelectPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        // Retry from the StateView always reloads from the first page.
        reLoad(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_template_selevt;
    }
}
