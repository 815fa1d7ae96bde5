/*
 * Lists the submitted results of one survey task as a paged, pull-to-refresh list, 20 rows per
 * request. Two tabs send sNote "1" or "0". reLoad records the requested page in currPage.
 * showSuccess then uses currPage to choose between replacing and appending rows, and shows an
 * empty message when nothing is left. showError turns a NetError type into a message on the shared
 * StateView. Tapping a row opens QuestionnaireParticularsActivity with that row's ids.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.questionnaire.SurveyDetailServerListPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireParticularsActivity;

import java.util.HashMap;
import java.util.List;

public class SurveyDetailServerListActivity extends BaseActivity<SurveyDetailServerListPresent> implements StateView.StateOnClick {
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
    @BindView(R.id.unrevised_text)
    TextView unrevisedText;
    @BindView(R.id.unrevised_btn)
    LinearLayout unrevisedBtn;
    @BindView(R.id.revised_text)
    TextView revisedText;
    @BindView(R.id.revised_btn)
    LinearLayout revisedBtn;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created once in initAdapter and used both for empty-data and error messages. Tapping it
     * calls onStateOnClick.
     */
    StateView errorView;

    String sSurveyID = "";
    String sResultID = "";
    String sSurveytaskID = "";

    /**
     * Created lazily in getAdapter so that initAdapter and showSuccess share one instance.
     */
    SurveyDetailServerListItemAdapter adapter;


    /**
     * Tab 1 sends sNote "1" and tab 2 sends sNote "0".
     */
    int currId = 1;

    /**
     * Page number of the most recent request. Page 1 replaces the rows and later pages append.
     */
    int currPage = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        sSurveyID = getIntent().getExtras().getString("sSurveyID");
        sSurveytaskID = getIntent().getExtras().getString("sSurveytaskID");
        String sTitle = getIntent().getExtras().getString("sTitle");
        initToolbar(sTitle);
        reLoad(1, currId);
        initAdapter();
    }

    /**
     * currPage is set before the request, so showSuccess appends only for pages after the first.
     * For example, onLoadMore(3) sends page "3" with limit "20", and those rows are appended.
     */
    public void reLoad(int index, int resid) {
        AppBaseResult<List<HashMap<String, Object>>> result = new AppBaseResult<>();
        currPage = index;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "" + index);
        map.put("limit", "20");
        map.put("sSurveytaskID", sSurveytaskID);
        switch (resid) {
            case 1:

                map.put("sNote", "1");
                getmPresenter().querySurveydetailbyid(map);
                break;
            case 2:

                map.put("sNote", "0");
                getmPresenter().querySurveydetailbyid(map);

                break;
        }
    }


    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((v) -> {
            this.finish();
        });
    }

    @OnClick({R.id.revised_btn, R.id.unrevised_btn})
    public void clickEvent(View view) {
        // Switching tabs recolours the labels, using colorPrimary for the selected one and white
        // for the other. It then restarts at page 1, which replaces the previous tab's rows.
        switch (view.getId()) {
            case R.id.revised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.white));
                revisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                currId = 2;
                reLoad(1, currId);
                break;
            case R.id.unrevised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                revisedText.setTextColor(getResources().getColor(R.color.white));
                currId = 1;
                reLoad(1, currId);
                break;
        }
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SurveyDetailServerListItemAdapter(context);
            // The handler calls toString on three keys, so every row map must contain
            // sSurveytaskID, sUserID and sResultID. IsClient "no" is passed along with them.
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, SurveyDetailServerListItemAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, SurveyDetailServerListItemAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    bundle.putString("sSurveytaskID", model.get("sSurveytaskID").toString());
                    bundle.putString("sUserID", model.get("sUserID").toString());
                    bundle.putString("sResultID", model.get("sResultID").toString());
                    bundle.putString("IsClient", "no");
                    QuestionnaireParticularsActivity.launch(context, bundle);
                }
            });
        }
        return adapter;
    }

    private void initAdapter() {
        // A grid with one span produces a single-column list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the current tab, while load-more passes the
                // page number chosen by the recycler.
                reLoad(1, currId);
            }

            @Override
            public void onLoadMore(int page) {
                reLoad(page, currId);
            }
        });

        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until showSuccess or showError changes the state.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * When the list is left empty, the error view shows the empty-data message.
     */
    public void showSuccess(List<HashMap<String, Object>> model) {
        if (currPage > 1) {
            getAdapter().addData(model);
        } else {
            getAdapter().setData(model);
        }
        // The check uses the total after merging, so an empty later page leaves the earlier rows
        // visible. Only a list that ends up empty shows the error view.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }

    /**
     * A null error is ignored. A type not listed in the switch keeps the previous message, but the
     * error view is still shown.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("用户验证过期或已在它端登录！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("空数据！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public SurveyDetailServerListPresent newP() {
        return new SurveyDetailServerListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_detail_server_list;
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad(1, currId);
    }

    /**
     * The bundle must carry "sSurveyID", "sSurveytaskID" and "sTitle", because initData reads them
     * from the extras.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(SurveyDetailServerListActivity.class).data(bundle).launch();
    }

}
