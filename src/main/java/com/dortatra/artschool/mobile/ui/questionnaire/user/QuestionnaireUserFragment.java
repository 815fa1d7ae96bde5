/*
 * Shows a paged list of questionnaires for the signed-in user under three tabs, and opens a detail
 * screen when a row is tapped. initData reads an optional msg_id extra, sets up the list and asks
 * for page 1 of tab 1. Refresh, load-more, tab taps, the retry view and an OK result from the
 * detail screen all go through reLoad, with the selected tab held in currId. reLoad fills the
 * shared hashMap and calls one of three presenter methods. showSuccess and showError are the
 * public entry points that take a page of rows or a network error and update the list.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.questionnaire.QuestionnaireManagerBusListPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.QuestionnaireUserListItemAdapter;
import com.dortatra.artschool.mobile.ui.questionnaire.server.QuestionnaireServerFragment;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class QuestionnaireUserFragment extends BaseActivity<QuestionnaireManagerBusListPresent> implements StateView.StateOnClick {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.unrevised_btn)
    LinearLayout unrevisedBtn;
    @BindView(R.id.revised_btn)
    LinearLayout revisedBtn;
    @BindView(R.id.complete_btn)
    LinearLayout completeBtn;
    @BindView(R.id.unrevised_text)
    TextView unrevisedText;
    @BindView(R.id.revised_text)
    TextView revisedText;
    @BindView(R.id.complete_text)
    TextView completeText;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;

    QuestionnaireUserListItemAdapter adapter;
    StateView errorView;
    /**
     * Selected tab: 1, 2 or 3, starting at 1 to match the first tab's highlight; reLoad uses it to
     * choose the request, and the item click uses it to choose IsClient.
     */
    int currId=1;
    /**
     * Request parameters reused by every reLoad call: page, limit and sUserID are overwritten each
     * time, and a msg_id, once put, is sent with every later request.
     */
    HashMap<String, Object> hashMap = new HashMap<>();
/**
 * Comes from the launching intent's extras and stays null when absent, in which case no msg_id
 * parameter is added.
 */
private String msg_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        // For the single role compared here the more button is hidden; INVISIBLE, unlike GONE,
        // keeps its space in the layout.
        if (getUserInfo().getRole().equals("家长")){
            moreBtn.setVisibility(View.INVISIBLE);
        }else{
            moreBtn.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        if(bundle !=null){

            msg_id = bundle.getString("msg_id");//获取数据
        }

        title.setText("问卷调查");
        backBtn.setOnClickListener(
                v-> this.onBackPressed());
        initAdapter();
        // The first load runs only after the adapter and listeners are in place.
        reLoad(1, currId);
    }

    //初始化适配器
    private void initAdapter() {
        // A one-column grid, so rows stack like a plain list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        // Both callbacks reload the current tab: refresh restarts at page 1, while load-more
        // passes on the page number the recycler asks for.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1, currId);
            }

            @Override
            public void onLoadMore(int page) {
                reLoad(page, currId);
            }
        });
        // An existing errorView is kept; registering this screen routes its retry taps to
        // onStateOnClick.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until showSuccess or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    //获取适配器
    public SimpleRecAdapter getAdapter() {
        // Created once and shared by initAdapter and showSuccess, so the click callback reads
        // currId at tap time rather than at creation.
        if (adapter == null) {
            adapter = new QuestionnaireUserListItemAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, QuestionnaireUserListItemAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, QuestionnaireUserListItemAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent openCompanyList = new Intent(context, QuestionnaireParticularsActivity.class);
                    openCompanyList.putExtra("sTitle", model.get("sTitle").toString());
                    // Optional keys are forwarded only when present; a missing sUserID falls back
                    // to the signed-in user's id.
                    if (model.get("sResultID")!=null) {
                        openCompanyList.putExtra("sResultID", model.get("sResultID").toString());
                    }
                    if (model.get("sSurveyID")!=null){
                        openCompanyList.putExtra("sSurveyID", model.get("sSurveyID").toString());

                    }
                    if (model.get("sUserID")!=null){
                        openCompanyList.putExtra("sUserID", model.get("sUserID").toString());

                    }
                    else{
                        openCompanyList.putExtra("sUserID",getUserInfo().getUserId());
                    }

                    if (model.get("sSurveytaskID")!=null){
                        openCompanyList.putExtra("sSurveytaskID", model.get("sSurveytaskID").toString());
                    }

                    // Only rows opened from tab 1 send IsClient "yes"; rows from tabs 2 and 3 send
                    // "no".
                    if(currId==1){
                        openCompanyList.putExtra("IsClient", "yes");
                    }else{
                        openCompanyList.putExtra("IsClient", "no");
                    }
                    startActivityForResult(openCompanyList, 1);
                }
            });
        }
        return adapter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads page 1 of the current tab, whatever the request code, so pages
        // loaded beyond the first are replaced.
        if (resultCode == RESULT_OK) {
            try {
                reLoad(1, currId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each tab turns its own text the primary colour, greys the other two, sets currId and reloads
     * from page 1; tapping revised, for example, sets currId to 2, which calls
     * initselectnoreadSurveyingData.
     */
    @OnClick({R.id.unrevised_btn, R.id.revised_btn, R.id.complete_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {


            case R.id.complete_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                revisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                completeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                currId = 3;
                reLoad(1, currId);
                break;
            case R.id.revised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                revisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                completeText.setTextColor(getResources().getColor(R.color.colorGray7));

                currId = 2;
                reLoad(1, currId);
                break;
            case R.id.unrevised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                revisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                completeText.setTextColor(getResources().getColor(R.color.colorGray7));
                currId = 1;
                reLoad(1, currId);
                break;


            default:
                break;
        }

    }

    //请求数据
    public void reLoad(int index, int type) {
        // Values go in as strings and the page size is fixed at 20; reLoad(3, 2) sends page "3"
        // and limit "20" to the second presenter method.
        hashMap.put("page", index + "");
        hashMap.put("limit", "20");
        hashMap.put("sUserID",getUserInfo().getUserId());
        if (msg_id != null){
            hashMap.put("msg_id",msg_id);
        }
        // A type outside 1 to 3 fills the map but sends no request.
        switch (type) {
            case 1:
                getmPresenter().initSurveynoreadData(hashMap);
                break;
            case 2:
                getmPresenter().initselectnoreadSurveyingData(hashMap);
                break;
            case 3:
                getmPresenter().initselectnoreadSurveyhistoryData(hashMap);
                break;
            default:
                break;
        }
    }

    //数据请求成功
    public void showSuccess(PageUtils<HashMap<String, Object>> model) {
        // A page above 1 is appended; page 1 replaces the data, so a refresh or tab switch clears
        // the rows shown before.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        // Passing the current and total page lets the recycler tell whether load-more still has
        // pages to fetch.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // The count is checked after merging, so the empty message shows only when no rows are
        // held at all.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }

    //数据请求错误
    public void showError(NetError error) {
        // A null error changes nothing; a type not listed keeps the previous message but still
        // shows the error view.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("空数据！");
                    break;

                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;

                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("用户验证过期或已在它端登录！");
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.questionnaire_fragment_layout;
    }

    @Override
    public QuestionnaireManagerBusListPresent newP() {
        return new QuestionnaireManagerBusListPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad(1, currId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {


    }

    @OnClick(R.id.more_btn)
    public void onViewClicked() {
        // Opens the list screen started from the more button, without waiting for a result.
        Intent intent = new Intent();
        intent.setClass(this, QuestionnaireServerFragment.class);
        startActivity(intent);
    }
}
