/*
 * Lists the current user's visitor appointments in a paged list with pull-to-refresh and
 * load-more, and lets the user add, view or delete an appointment. initData sets up the toolbar
 * and the list, then reLoad asks the presenter for a page. Results come back asynchronously
 * through the public callbacks showData, showError and SuccessDate, which all draw on the shared
 * adapter and errorView. Page 1 is requested again on refresh, on error-view retry, on resume,
 * after a successful add and after a delete. Tapping a row opens a bottom sheet with a view action
 * and, for visitors not yet entered, a delete action that needs confirmation.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.visitor.CheckAppointmentAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.visitor.CheckAppointmentPresent;

import java.util.HashMap;
import java.util.Map;

public class CheckAppointmentActivity extends BaseActivity<CheckAppointmentPresent> {

    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.more_icon)
    TextView moreIcon;
    /**
     * Created lazily by getAdapter, so the list and showData always work on the same instance.
     */
    CheckAppointmentAdapter adapter = null;
    /**
     * Built once in initAdapter; showError and showData write into it, so they rely on initAdapter
     * having run first.
     */
    StateView errorView = null;

    /**
     * The more icon opens AddAppointmentActivity in "edit" mode with request code 1, the same code
     * onActivityResult checks before refreshing.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
        moreIcon.setOnClickListener(v -> {
            Intent openCompanyList = new Intent(context, AddAppointmentActivity.class);
            openCompanyList.putExtra("title", "添加预约");
            openCompanyList.putExtra("opt", "edit");
            startActivityForResult(openCompanyList, 1);
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter must come before reLoad so the adapter and errorView exist by the time a
        // result arrives.
        initToolbar("查看预约");
        initAdapter();
        reLoad(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_appointment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed add returns a code other than RESULT_OK and leaves the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    reLoad(1);
                    Toast.makeText(this, "添加成功！", Toast.LENGTH_LONG).show();
                    break;

            }
        }
    }

    private void initAdapter() {
        // A grid manager with one span lays the rows out as a single column.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1);

            }

            @Override
            public void onLoadMore(int page) {
                // The recycler supplies the next page number, which is passed straight into the
                // request.
                reLoad(page);
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // Tapping the error or empty view retries from page 1.
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until showData or showError changes what is shown.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }


    /**
     * Sends one request with page, a limit of 20 and the signed-in user's id; nothing is returned
     * here, and the data arrives later through showData or showError.
     */
    public void reLoad(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        map.put("sUserId", getUserInfo().getUserId());
        getmPresenter().visitoList(map);
    }

    /**
     * The click callback is attached only when the adapter is first created, so repeated calls
     * never stack listeners.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CheckAppointmentAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, CheckAppointmentAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, CheckAppointmentAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Opens the action sheet for the tapped row's map.
                    showRecyclerview(model);
                }
            });
        }
        return adapter;
    }

    /**
     * Points at the sheet currently on screen; the dismiss listener clears it.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;

    private void showRecyclerview(HashMap<String, Object> model) {
        View view = getLayoutInflater().inflate(R.layout.recyclerview_statebutton, null);
        // A fresh dialog and layout are inflated on every tap, so no state carries over between
        // rows.
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            mBottomSheetDialog = null;
        });
        StateButton affirm = view.findViewById(R.id.affirm);
        // Opens the detail screen in read-only "info" mode, passing the row map (a serializable
        // HashMap) under "info".
        affirm.setOnClickListener(v -> {
                mBottomSheetDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", model);
                bundle.putString("title", "查看预约详情");
                bundle.putString("opt", "info");
                AddAppointmentActivity.launch(context, bundle);
        });
        StateButton delete = view.findViewById(R.id.delete);
        // Deleting is only offered while the visitor has not yet entered
        if (model.get("sVisitorStatus").equals("未入园")) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // The sheet closes before the confirmation dialog appears, and only the submit button
        // sends the delete request, keyed by the row's sVisitorId as a string.
        delete.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            DialogAlert dialogAlert = new DialogAlert(context, 1);
            dialogAlert.setMsg("您确定是否删除该条预约？");
            dialogAlert.setTitle("系统提示！");
            dialogAlert.setSubmitText("确定");
            dialogAlert.setCancelText("取消");
            dialogAlert.show();
            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                @Override
                public void onSubmitClick(DialogAlert d) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("sVisitorId", model.get("sVisitorId").toString());
                    getmPresenter().delqueryappointments(hashMap);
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
     * The string argument is ignored; a confirmation is shown and page 1 is reloaded so the
     * deleted row drops out.
     */
    public void SuccessDate(String model) {
        AlertView.showAlert(context, "删除成功");
        reLoad(1);
    }

    public void showError(NetError error) {
        // A null error is ignored and the current view stays as it is.
        if (null != error) {
            // Any type not listed keeps the message errorView already has, but the error view is
            // still shown.
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有照片！");

                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;

            }
            contentLayout.showError();
        }
    }

    public void showData(PageUtils<HashMap<String, Object>> model) {
        // A page above 1 appends to the current rows, while page 1 replaces them; for example, a
        // load-more returning page 2 adds to page 1's rows, and a refresh returning page 1 starts
        // over.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }
        // Hands the current and total page counts to the recycler for its load-more handling.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // An empty result on page 1 leaves no items, so the error view is reused as the empty
        // state with its own icon and text.
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }

    @Override
    public CheckAppointmentPresent newP() {
        return new CheckAppointmentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the detail view, refreshes page 1.
        reLoad(1);
    }
}
