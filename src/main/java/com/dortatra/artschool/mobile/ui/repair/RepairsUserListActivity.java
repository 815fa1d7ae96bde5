/*
 * Lists repair requests in two tabs, unfiled and filed, with paged loading and pull-to-refresh.
 * currId records the tab, 1 or 2. First start, tab taps, refresh, load more, retry from the state
 * view and a RESULT_OK return from the new-request screen each call reLoad with a page number and
 * currId. reLoad turns those into the paging and filing fields. Successshow fills the one shared
 * adapter page by page and shows the empty state when it holds nothing; showError sets the state
 * view's message and shows it. Long-pressing a row whose status is not 已归档 asks for confirmation
 * before building the request fields for its id.
 */
package com.dortatra.artschool.mobile.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.repairs.RepairsUserListPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.HashMap;

/**
 * 名称：报修列表
 */
public class RepairsUserListActivity extends BaseActivity<RepairsUserListPresent> implements StateView.StateOnClick {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.button)
    Button button;


    @BindView(R.id.unrevised_btn)
    LinearLayout unrevisedBtn;
    @BindView(R.id.unrevised_text)
    TextView unrevisedText;
    @BindView(R.id.revised_btn)
    LinearLayout revisedBtn;
    @BindView(R.id.revised_text)
    TextView revisedText;


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * 状态视图
     */
    StateView errorView;

    /**
     * Created lazily by getAdapter and reused for every page and both tabs.
     */
    RepairsUserListAdapter adapter;

    /**
     * Active tab: 1 for unfiled (未归档), 2 for filed (已归档); read by every reload.
     */
    int currId = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("客户报修");
        // reLoad does not touch the list views, so it may run before initAdapter sets them up.
        reLoad(1, currId);
        initAdapter();
    }

    public void initToolbar(String ToolbarTitle) {
        title.setText(ToolbarTitle);
        backBtn.setOnClickListener(view -> {
            this.finish();
        });
        // The shared title-bar button opens the new-request screen through clickEvent.
        button.setText("新建报修");
    }

    /**
     * 加载数据（新增、删除，重新加载）
     */
    public void reLoad(int page, int index) {
        // Page 1 is passed for refresh, tab changes and retries, and load more passes the page
        // given by the recycler view; each page asks for 20 rows.
        AppBaseResult model = new AppBaseResult();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "20");
        // Any index other than 1 or 2 leaves sFile out of the map.
        switch (index) {
            case 1:
                map.put("sFile", "未归档");
                break;
            case 2:
                map.put("sFile", "已归档");
                break;
        }
    }

    @OnClick({R.id.unrevised_btn, R.id.revised_btn, R.id.button})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Request code 1 is matched in onActivityResult to reload the current tab when
                // this screen returns RESULT_OK.
                Intent intent = new Intent(context, AddUserRepairsActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.revised_btn:
                // The chosen tab's label takes the primary colour and the other turns grey; currId
                // is set before reLoad so that this request and later refreshes use the new tab.
                unrevisedText.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                revisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                currId = 2;
                reLoad(1, currId);
                break;

            case R.id.unrevised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                revisedText.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                currId = 1;
                reLoad(1, currId);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 triggers a reload; cancelling the new-request screen
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    reLoad(1, currId);
                    break;
            }
        }
    }

    /**
     * Returns the single cached adapter, creating it and its click handlers on the first call;
     * initAdapter and Successshow both go through here, so they act on the same instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {

            adapter = new RepairsUserListAdapter(context);

            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, RepairsUserListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, RepairsUserListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                    // A tap packs the whole row map into a bundle under the key info.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", model);
                }

                @Override
                public void onItemLongClick(int position, HashMap<String, Object> model, int tag, RepairsUserListAdapter.ViewHolder holder) {
                    super.onItemLongClick(position, model, tag, holder);


                    // Rows without a status get no long-press action.
                    if (model.get("sRepairStatus") != null) {
                        // Any status other than 已归档 offers cancellation; a filed row instead gets
                        // a bundle holding its id.
                        if (!model.get("sRepairStatus").equals("已归档")) {
                            DialogAlert dialog = new DialogAlert(RepairsUserListActivity.this.context, 1);
                            dialog.setMsg("您确定取消订单？");
                            dialog.setTitle("系统提示！");
                            dialog.setSubmitText("确定");
                            dialog.setCancelText("取消");
                            dialog.show();

                            dialog.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                                @Override
                                public void onSubmitClick(DialogAlert dialog) {
                                    AppBaseResult resultModel = new AppBaseResult();
                                    HashMap<String, String> map = new HashMap<>();
                                    // The request carries only the row's id, and the dialog closes
                                    // right after it is built.
                                    map.put("sRepairID", model.get("sRepairID").toString());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogAlert dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("sRepairID", model.get("sRepairID").toString());
                        }
                    }
                }
            });
        }
        return adapter;
    }

    private void initAdapter() {
        // One column, so the grid behaves as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());


        // Both callbacks keep the current tab; a refresh restarts at page 1.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

                RepairsUserListActivity.this.reLoad(1, currId);
            }

            @Override
            public void onLoadMore(int page) {
                RepairsUserListActivity.this.reLoad(page, currId);
            }
        });

        // Created only if absent, so a repeated call keeps the existing view; registering this
        // activity routes taps on it to onStateOnClick.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view shows until data or an error replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 名称：请求其他状态需要重新刷新
     */
    public void Success() {
        // Reloads page 1 of the current tab after another request has changed the data.
        reLoad(1, currId);
    }

    /**
     * 名称：显示分页
     */
    public void Successshow(PageUtils<HashMap<String, Object>> model) {
        // Pages after the first are appended and page 1 replaces the list, so a refresh or tab
        // change clears the old rows.
        if (model.getCurrPage() > 1) {
            this.getAdapter().addData(model.getList());
        } else {
            this.getAdapter().setData(model.getList());
        }
        // Passing the current and total pages lets the recycler view decide whether load more
        // continues.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());
        // Checked after the merge, so an empty later page still shows the rows already loaded;
        // only an empty list overall shows the empty state.
        if (this.getAdapter().getItemCount() < 1) {
            errorView.setMsg("空数据！");
            contentLayout.showError();
        }
    }


    /**
     * 错误状态
     */
    public void showError(NetError error) {
        // A null error leaves the screen unchanged; an unlisted type still shows the error view
        // with its previous message.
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
        return R.layout.activity_repairs_user_list;
    }

    @Override
    public RepairsUserListPresent newP() {
        return new RepairsUserListPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        // Retry reloads page 1 of the current tab.
        reLoad(1, currId);
    }


}
