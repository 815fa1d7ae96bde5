/*
 * Lets a user search surveys of one status by title and act on a tapped result through a bottom
 * sheet. The int extra "currId" (1, 2 or 3) picks the toolbar title, the sStatus sent to the
 * presenter and which sheet a tapped row opens. A search stores its query map, which
 * pull-to-refresh and load-more then reuse, and the presenter's pages land in showSuccess while
 * failures land in showError. Sheet buttons either launch another screen or ask the presenter to
 * update or delete a task, and SuccessDate then reloads page 1.
 */
package com.dortatra.artschool.mobile.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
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
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.questionnaire.SearchQuestionnaireServerBusListPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.server.AddSurveyActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.server.QuestionnaireServerListItemAdapter;
import com.dortatra.artschool.mobile.ui.questionnaire.server.SumSurveyStatisticsActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.server.SurveyDetailServerListActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireParticularsActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

public class SearchQuestionareActivity  extends BaseActivity<SearchQuestionnaireServerBusListPresent>{
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created lazily by getAdapter, so use getAdapter rather than this field when it may still be
     * null.
     */
    QuestionnaireServerListItemAdapter adapter;
    /**
     * Built in initAdapter and read by showError and showSuccess, so it exists only after the
     * first search has set up the list.
     */
    private StateView errorView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.search_view)
    SearchView searchView;
    /**
     * Never assigned, so it stays 0 and serves only as the default when the intent has no "currId"
     * extra.
     */
    private int currId;
    /**
     * Status code of the list being searched: 1 preparing, 2 in progress, 3 history, matching the
     * sStatus values chosen in reLoads.
     */
    private int currIds;
    private BottomSheetBehavior mBehavior;
    /**
     * The sheet currently on screen; its dismiss listener sets it back to null.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    /**
     * The last search's query map, shared with refresh and load-more; reLoads writes page, limit
     * and sStatus into it on every call.
     */
    HashMap<String,Object>map;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no "currId" extra, currIds is 0: no title is set, reLoads sends no request, and a
        // tapped row would open the preparing sheet.
        currIds= getIntent().getIntExtra("currId",currId);
        if(currIds==1){
            initToolbar("准备调查记录查询");
        }
        if(currIds==2){
            initToolbar("正在调查记录查询");
        }
        if(currIds==3){
            initToolbar("历史记录查询");
        }
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                HashMap<String,Object>maps=new HashMap<>();
                // The list is set up on the first search only, so the loading view and errorView
                // exist before the first result or error arrives.
                if(adapter==null){
                 initAdapter();
                }
                String data=string;
                maps.put("sTitle",data);
                map=maps;
                // Searches always start at page 1 with the typed title as "sTitle".
                // Pull-to-refresh and load-more reuse this map, so "sTitle" is kept.
                reLoads(1,currIds,maps);

            }
        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                SearchQuestionareActivity.this.finish();
            }
        });

    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }
    /**
     * Shows the actions for a survey in preparation: edit, preview, publish and delete. Each
     * button dismisses the sheet before acting, and the dismiss listener then nulls
     * mBottomSheetDialog. The model must carry sSurveytaskID, and also sTitle and sSurveyID for
     * the buttons that read them, or toString throws on the missing value.
     */
    @SuppressLint("InflateParams")
    private void showRecyclerview(HashMap<String,Object>model) {
        View view = getLayoutInflater().inflate(R.layout.recyclerview, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        // Keeps the field pointing only at a sheet that is still showing.
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
        StateButton affirm=(StateButton) view.findViewById(R.id.affirm);
        affirm.setOnClickListener(v ->{
            mBottomSheetDialog.dismiss();
            Bundle bundle=new Bundle();
            bundle.putString("sSurveytaskID",model.get("sSurveytaskID").toString());
            bundle.putString("sTitle",model.get("sTitle").toString());
            bundle.putString("IsClient","no");
            AddSurveyActivity.launch(context,bundle);
        });
        StateButton preview=(StateButton) view.findViewById(R.id.preview);
        preview.setOnClickListener(v ->{
            mBottomSheetDialog.dismiss();
            Bundle bundle=new Bundle();
            bundle.putString("sSurveyID",model.get("sSurveyID").toString());
            bundle.putString("sSurveytaskID",model.get("sSurveytaskID").toString());
            bundle.putString("sReadStatus","预览问卷");
            bundle.putString("sTitle","预览问卷");
            bundle.putString("IsClient","no");
            QuestionnaireParticularsActivity.launch(context,bundle);
        });
        StateButton issue=(StateButton) view.findViewById(R.id.issue);
        issue.setOnClickListener(v ->{
            mBottomSheetDialog.dismiss();
            DialogAlert dialogAlert = new DialogAlert(context, 1);

            dialogAlert.setMsg("您确定发布调查问卷？");
            dialogAlert.setTitle("系统提示！");
            dialogAlert.setSubmitText("确定");
            dialogAlert.setCancelText("取消");
            dialogAlert.show();
            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                @Override
                public void onSubmitClick(DialogAlert d) {
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("user_id", getUserInfo().getUserId());
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    // Publishing moves the task to "正在进行", the status this screen lists when
                    // currIds is 2; only the user id, task id and new status are sent.
                    hashMap.put("sStatus","正在进行");
                    getmPresenter().updatesurveytask(hashMap);
                    d.dismiss(); }
                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });


        });
        StateButton delete=(StateButton) view.findViewById(R.id.delete);
        delete.setOnClickListener(v ->{
            mBottomSheetDialog.dismiss();
            DialogAlert dialogAlert = new DialogAlert(context, 1);

            dialogAlert.setMsg("您确定是否删除问卷？");
            dialogAlert.setTitle("系统提示！");
            dialogAlert.setSubmitText("确定");
            dialogAlert.setCancelText("取消");
            dialogAlert.show();
            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                @Override
                public void onSubmitClick(DialogAlert d) {
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    // Deleting sends only the task id.
                    getmPresenter().delquerysurveys(hashMap);
                    d.dismiss(); }
                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });


        });
    }
    private void initAdapter() {
        // A grid with one column, so rows stack as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context,1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the saved search map, so the typed title still
                // filters.
                reLoads(1,currIds,map);
            }

            @Override
            public void onLoadMore(int page) {
                // Load-more asks for the page number the recycler view supplies, again with the
                // saved search map.
                reLoads(page,currIds,map);
            }
        });

        // Reuses the existing state view so its message can be set by later calls.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays until showSuccess or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }
    /**
     * Builds the adapter once and routes a row tap by currIds: 1 opens the preparing sheet, 2 the
     * in-progress sheet, 3 the statistics sheet, and any other value falls back to the preparing
     * sheet.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new QuestionnaireServerListItemAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, QuestionnaireServerListItemAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, QuestionnaireServerListItemAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                   if(currIds==1){
                       showRecyclerview(model);
                   }else if(currIds==2){
                       showSurveyUnderway(model);
                   }
                   else if(currIds==3){
                       showSurveyStatistics(model); }else{
                       showRecyclerview(model);
                   }
                }
            });
        }
        return adapter;
    }
    /**
     * Offers one action, ending the survey, which moves the task to "历史调查". Unlike the preparing
     * sheet, this sheet stays open behind the confirm dialog; cancelling leaves it open, and
     * submitting closes both.
     */
    private void showSurveyUnderway(HashMap<String,Object>model) {
        View view = getLayoutInflater().inflate(R.layout.survey_underway, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
        StateButton addQuestionnaire=(StateButton) view.findViewById(R.id.oversurvey);
        addQuestionnaire.setOnClickListener(v ->{
            DialogAlert dialogAlert = new DialogAlert(context, 1);

            dialogAlert.setMsg("您确定结束调查问卷？");
            dialogAlert.setTitle("系统提示！");
            dialogAlert.setSubmitText("确定");
            dialogAlert.setCancelText("取消");
            dialogAlert.show();
            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                @Override
                public void onSubmitClick(DialogAlert d) {
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("sSurveyID", model.get("sSurveyID").toString());
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    hashMap.put("sStatus","历史调查");
                    getmPresenter().updatesurveytask(hashMap);
                    d.dismiss();
                    // The sheet has not been dismissed yet at this point, so the field is still
                    // non-null here.
                    mBottomSheetDialog.dismiss(); }
                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });

        });
    }
    /**
     * Offers two screens for a finished survey, answer details or summary statistics; each is
     * passed the title, task id and survey id, so the model must contain all three.
     */
    private void showSurveyStatistics(HashMap<String,Object>model) {
        Log.e("aaaa9999",model.toString());
        View view = getLayoutInflater().inflate(R.layout.sumrecyclerview, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
        StateButton issue=(StateButton) view.findViewById(R.id.detail);
        issue.setOnClickListener(v ->{
            Bundle bundle=new Bundle();
            bundle.putString("sTitle",model.get("sTitle").toString());
            bundle.putString("sSurveytaskID",model.get("sSurveytaskID").toString());
            bundle.putString("sSurveyID",model.get("sSurveyID").toString());
            SurveyDetailServerListActivity.launch(context,bundle);
            // Dismissing after the launch is safe because the listener only nulls the field once
            // this lambda no longer needs it.
            mBottomSheetDialog.dismiss();
        });
        StateButton count=(StateButton) view.findViewById(R.id.count);
        count.setOnClickListener(v ->{
            Bundle bundle=new Bundle();
            bundle.putString("sTitle",model.get("sTitle").toString());
            bundle.putString("sSurveytaskID",model.get("sSurveytaskID").toString());
            bundle.putString("sSurveyID",model.get("sSurveyID").toString());
            SumSurveyStatisticsActivity.launch(context,bundle);
            mBottomSheetDialog.dismiss();
        });

    }



    /**
     * The bundle should hold the int "currId" (1 to 3), because initData reads it to choose the
     * status.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(SearchQuestionareActivity.class).data(bundle).launch();
    }
    @Override
    public SearchQuestionnaireServerBusListPresent newP() {
        return new SearchQuestionnaireServerBusListPresent();
    }
    /**
     * A null error is ignored. Types not listed keep errorView's previous message but still switch
     * to the error layout. Depends on initAdapter having created errorView.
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
    /**
     * Builds a fresh map with no "sTitle", so it requests the whole status list. For example,
     * reLoad(1,2) sends {page:"1", limit:"20", sStatus:"正在进行"}. A resid outside 1 to 3 sends
     * nothing.
     */
    public void reLoad(int index,int resid) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("page", ""+index);
        hashMap.put( "limit","20");
        switch (resid){
            case 1:
                hashMap.put("sStatus","准备调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 2:
                hashMap.put("sStatus","正在进行");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 3:
                hashMap.put("sStatus","历史调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
        }
    }
    /**
     * Writes paging and status into the caller's map rather than a copy, so the saved search map
     * always holds the last requested page. For example, reLoads(2,3,{sTitle:"a"}) sends
     * {sTitle:"a", page:"2", limit:"20", sStatus:"历史调查"}.
     */
    public void reLoads(int index,int resid,HashMap hashMap) {

        hashMap.put("page", ""+index);
        hashMap.put( "limit","20");
        switch (resid){
            case 1:
                hashMap.put("sStatus","准备调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 2:
                hashMap.put("sStatus","正在进行");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 3:
                hashMap.put("sStatus","历史调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
        }
    }
    public void showSuccess(PageUtils<HashMap<String, Object>> model) {

        // Pages after the first are appended, while page 1 replaces the rows, so a new search or a
        // refresh clears old results.
        if(model.getCurrPage()>1){
            getAdapter().addData(model.getList());
        }else{
            getAdapter().setData(model.getList());
        }
        // 设置总页面,和当前的页面
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // Checked after merging, so only an empty first page shows the empty message; an empty
        // later page leaves the earlier rows in place.
        if(getAdapter().getItemCount()<1){
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }

    /**
     * Called after an update or delete succeeds: it shows a confirmation and reloads page 1
     * through reLoad, which leaves out the search title.
     */
    public void SuccessDate(String model) {
        AlertView.showAlert(context,"操作成功");
        reLoad(1,currIds);
    }

}
