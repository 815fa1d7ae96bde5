/*
 * Lists survey tasks in three status tabs, fetches them page by page through the presenter, and
 * offers per-row actions in a bottom sheet. The int field currId (1, 2 or 3) is the shared state.
 * clickEvent sets it, reLoad maps it to a status filter, and the adapter's item click uses it to
 * pick which sheet to open. SuccessDate and Successdelete show an alert and refresh page 1 of the
 * current tab, showSuccess merges a page into the adapter, and showError puts a message on the
 * error view. A RESULT_OK coming back to onActivityResult also refreshes page 1.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.questionnaire.QuestionnaireServerBusListPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireParticularsActivity;
import com.dortatra.artschool.mobile.ui.search.SearchQuestionareActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Despite the name, this extends BaseActivity, so it runs as an activity; context, getmPresenter()
 * and getUserInfo() come from that base class.
 */
public class QuestionnaireServerFragment extends BaseActivity<QuestionnaireServerBusListPresent> implements StateView.StateOnClick {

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
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.send_btn)
    TextView button;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.search_btn)
    LinearLayout searchBtn;

    /**
     * Created lazily by getAdapter(); always go through getAdapter() so addData and setData act on
     * the instance attached to the recycler.
     */
    QuestionnaireServerListItemAdapter adapter;


    private BottomSheetBehavior mBehavior;
    /**
     * The bottom sheet that is open now, if any. Each show* method replaces it, and its dismiss
     * listener resets it to null.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    HashMap<String, Object> modelList;
    /**
     * Created once in initAdapter and reused for every empty-list and error message; tapping it
     * calls onStateOnClick for a retry.
     */
    StateView errorView;
    /**
     * The selected tab, starting at 1. reLoad and the item click both branch on it, so a new tab
     * needs a case in both.
     */
    int currId = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        searchIcon.setImageResource(R.drawable.search);
        searchBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The lambda reads currId when clicked, so the search screen gets the tab selected at
            // that moment, not the one at setup.
            bundle.putInt("currId",currId);
            intent.putExtras(bundle);
            intent.setClass(this, SearchQuestionareActivity.class);
            startActivity(intent);
        });
        title.setText("问卷管理");
        backBtn.setOnClickListener(v -> onBackPressed());
        button.setText("添加问卷");
        // showSuccess and showError use the adapter and errorView that initAdapter creates on the
        // next line, so their handling must run after this method returns.
        reLoad(1, currId);
        initAdapter();
    }

    /**
     * Makes the recycler a single-column list, sends pull-to-refresh to page 1 and load-more to
     * the requested page of the current tab, and installs the loading and error views.
     */
    private void initAdapter() {

        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1, currId);
            }

            @Override
            public void onLoadMore(int page) {
                // The page from the recycler is passed through unchanged; currId is read at scroll
                // time, so it follows the current tab.
                reLoad(page, currId);
            }
        });

        // Keeps a single StateView if initAdapter ever runs again.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // Starts in the loading state while the request sent from initData is pending.
        contentLayout.showLoading();
        //设置自带的上拉加载更多样式
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * Builds the adapter and its click callback only once; later calls return the same instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new QuestionnaireServerListItemAdapter(context);
            //添加点击事件
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, QuestionnaireServerListItemAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, QuestionnaireServerListItemAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Chooses the sheet by tab: 1 opens the edit/preview/publish/delete sheet, 2
                    // the end-survey sheet, 3 the statistics sheet. Any other value falls back to
                    // the tab-1 sheet.
                    if (currId == 1) {
                        showRecyclerview(model);
                    } else if (currId == 2) {
                        showSurveyUnderway(model);
                    } else if (currId == 3) {
                        showSurveyStatistics(model);
                    } else {
                        showRecyclerview(model);
                    }

                }
            });

        }
        return adapter;
    }

    @SuppressLint("InflateParams")
    private void showRecyclerview(HashMap<String, Object> model) {

        View view = getLayoutInflater().inflate(R.layout.recyclerview, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        // view.getParent() is set only once setContentView has placed the view in the dialog's
        // sheet container, so this must follow setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        // Clears the field on close, so it only points at a sheet that is still open.
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            mBottomSheetDialog = null;
        });
        StateButton affirm = view.findViewById(R.id.affirm);
        affirm.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Bundle bundle = new Bundle();
            // Values are read with toString(), so a row without sSurveytaskID or sTitle throws a
            // NullPointerException when the action is tapped.
            bundle.putString("sSurveytaskID", model.get("sSurveytaskID").toString());
            bundle.putString("sTitle", model.get("sTitle").toString());
            // IsClient is "no" when editing an existing task here and "yes" when clickEvent adds a
            // new one.
            bundle.putString("IsClient", "no");
            AddSurveyActivity.launch(context, bundle);
        });
        StateButton preview = view.findViewById(R.id.preview);
        preview.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("sSurveyID", model.get("sSurveyID").toString());
            bundle.putString("sSurveytaskID", model.get("sSurveytaskID").toString());
            // The same text is sent as both sReadStatus and sTitle for preview.
            bundle.putString("sReadStatus", "预览问卷");
            bundle.putString("sTitle", "预览问卷");
            bundle.putString("IsClient", "no");
            QuestionnaireParticularsActivity.launch(context, bundle);
        });
        StateButton issue = view.findViewById(R.id.issue);
        issue.setOnClickListener(v -> {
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
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Sets sStatus to the value reLoad uses for tab 2, so a published task moves
                    // from tab 1 to tab 2; the user id goes with it.
                    hashMap.put("user_id", getUserInfo().getUserId());
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    hashMap.put("sStatus", "正在进行");
                    getmPresenter().updatesurveytask(hashMap);
                    d.dismiss();
                }

                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });
        });

        StateButton delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(v -> {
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
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Delete sends only the task id.
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    getmPresenter().delquerysurveys(hashMap);
                    d.dismiss();
                }

                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });
        });
    }

    /**
     * Alerts and reloads page 1 of the current tab; showSuccess then replaces the list through
     * setData because the page is 1.
     */
    public void SuccessDate(String model) {
        AlertView.showAlert(context, "操作成功");
        reLoad(1, currId);
    }

    /**
     * Alerts and reloads page 1 of the current tab so the deleted row drops out.
     */
    public void Successdelete(AppSchoolResult<List<HashMap<String, Object>>> model) {
        AlertView.showAlert(context, "删除成功");
        reLoad(1, currId);
        // the sheet is usually already dismissed (and cleared) before the delete result arrives
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.cancel();
            mBottomSheetDialog.cancel();
        }
    }

    @SuppressLint("InflateParams")
    private void showSurveyUnderway(HashMap<String, Object> model) {

        View view = getLayoutInflater().inflate(R.layout.survey_underway, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            mBottomSheetDialog = null;
        });
        StateButton addQuestionnaire = view.findViewById(R.id.oversurvey);
        addQuestionnaire.setOnClickListener(v -> {

            DialogAlert dialogAlert = new DialogAlert(context, 1);
            dialogAlert.setMsg("您确定结束调查问卷？");
            dialogAlert.setTitle("系统提示！");
            dialogAlert.setSubmitText("确定");
            dialogAlert.setCancelText("取消");
            dialogAlert.show();
            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                @Override
                public void onSubmitClick(DialogAlert d) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Ending a survey sends both the survey id and the task id.
                    hashMap.put("sSurveyID", model.get("sSurveyID").toString());
                    hashMap.put("sSurveytaskID", model.get("sSurveytaskID").toString());
                    hashMap.put("sStatus", "历史调查");
                    getmPresenter().updatesurveytask(hashMap);
                    d.dismiss();
                    mBottomSheetDialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogAlert d) {
                    d.dismiss();
                }
            });
        });
    }


    @SuppressLint("InflateParams")
    private void showSurveyStatistics(HashMap<String, Object> model) {
        Log.e("aaaa9999", model.toString());
        View view = getLayoutInflater().inflate(R.layout.sumrecyclerview, null);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            mBottomSheetDialog = null;
        });
        StateButton issue = view.findViewById(R.id.detail);
        issue.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("sTitle", model.get("sTitle").toString());
            bundle.putString("sSurveytaskID", model.get("sSurveytaskID").toString());
            bundle.putString("sSurveyID", model.get("sSurveyID").toString());
            SurveyDetailServerListActivity.launch(context,bundle);
            mBottomSheetDialog.dismiss();
        });
        StateButton count = view.findViewById(R.id.count);
        count.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("sTitle", model.get("sTitle").toString());
            bundle.putString("sSurveytaskID", model.get("sSurveytaskID").toString());
            bundle.putString("sSurveyID", model.get("sSurveyID").toString());
            SumSurveyStatisticsActivity.launch(context,bundle);
            mBottomSheetDialog.dismiss();
        });
    }

    /**
     * A tab click highlights its own label, greys the other two, stores the tab number and
     * requests page 1. The add button opens AddSurveyActivity for a result with request code 1.
     */
    @OnClick({R.id.unrevised_btn, R.id.revised_btn, R.id.complete_btn, R.id.send_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.unrevised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                revisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                completeText.setTextColor(getResources().getColor(R.color.colorGray7));
                // Set before reLoad so that later refreshes, load-more requests and item clicks
                // also use the new tab.
                currId = 1;
                reLoad(1, currId);
                break;
            case R.id.revised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                revisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                completeText.setTextColor(getResources().getColor(R.color.colorGray7));
                currId = 2;
                reLoad(1, currId);
                break;
            case R.id.complete_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                revisedText.setTextColor(getResources().getColor(R.color.colorGray7));
                completeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                currId = 3;
                reLoad(1, currId);
                break;
            case R.id.send_btn: {
                Intent openCompanyList = new Intent(context, AddSurveyActivity.class);
                openCompanyList.putExtra("IsClient", "yes");
                // When this screen returns RESULT_OK, onActivityResult reloads the list.
                startActivityForResult(openCompanyList, 1);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                try {
                    reLoad(1, currId);
                } catch (Exception e) {

                }
                break;
            case RESULT_CANCELED:

                break;
            default:
                break;
        }
    }

    /**
     * Builds the list query from the page number as a string, a fixed page size of 20 and the
     * status filter for the tab. For example, reLoad(3, 2) sends page "3", limit "20" and tab 2's
     * status. A tab outside 1 to 3 sends nothing, so the list stays as it is.
     */
    public void reLoad(int index, int resid) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("page", index + "");
        hashMap.put("limit", "20");
        switch (resid) {
            case 1:
                hashMap.put("sStatus", "准备调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 2:
                hashMap.put("sStatus", "正在进行");
                getmPresenter().selectSurveyList(hashMap);
                break;
            case 3:
                hashMap.put("sStatus", "历史调查");
                getmPresenter().selectSurveyList(hashMap);
                break;
            default:
                break;
        }
    }

    /**
     * For example, currPage 2 appends its rows while currPage 1 replaces the list, so a refresh or
     * tab switch starts over. Current and total page then go to the recycler for load-more.
     */
    public void showSuccess(PageUtils<HashMap<String, Object>> model) {
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // Checks the adapter's total rather than the page, so an empty later page does not hide
        // rows already shown.
        if (getAdapter().getItemCount() < 1) {
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }

    /**
     * Sets the message for the error type and switches to the error view. A null error changes
     * nothing, and a type outside these six keeps the previous message.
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
    public int getLayoutId() {
        return R.layout.questionnaire_server_fragment_layout;
    }

    @Override
    public QuestionnaireServerBusListPresent newP() {
        return new QuestionnaireServerBusListPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad(1, currId);
    }
}
