/*
 * Lists the current user's received notices in a swipeable recycler and lets rows be deleted.
 * createData asks the presenter for the messages, and the presenter calls back SuccessDate. That
 * callback tags each row, installs a fresh SwipeMenuAdapter wired to the delete callback, and sets
 * up pull-to-refresh. A delete sends the row's msg_id; DeleteSuccessDate then alerts and reloads.
 * The query also runs from onResume, so on first start it is sent by both initData and onResume.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.leave.LeadNoticeReceiptEntity;
import com.dortatra.artschool.mobile.persent.leave.LeadNoticeReceiptActivityPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadNoticeReceiptActivity extends BaseActivity<LeadNoticeReceiptActivityPresent> {

    /**
     * Replaced by each SuccessDate result; the adapter receives this same list object.
     */
    List<LeadNoticeReceiptEntity> list = new ArrayList<>();


    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    Unbinder unbinder;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    /**
     * Stays null until the first SuccessDate and is rebuilt on each later one.
     */
    SwipeMenuAdapter menuAdapter;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        // The back button only closes this activity.
        backBtn.setOnClickListener((v -> {
            finish();
        }));
    }

    /**
     * Only sends the delete request; the row disappears once DeleteSuccessDate reloads the list.
     */
    private SwipeMenuAdapter.DeleteItemCallback mDeleteItemCallback = new SwipeMenuAdapter.DeleteItemCallback() {
        @Override
        public void deleteItem(LeadNoticeReceiptEntity entity) {
            HashMap<String,Object> hashMap=new HashMap<>();
            hashMap.put("msg_id",entity.getMsg_id());
            getmPresenter().deletemessageinfo(hashMap);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("已收通知");
        createData();
        // The list setup runs after the query is sent, but the adapter is attached later, in
        // SuccessDate, when the reply arrives.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.addItemDecoration(new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL));
    }

    private void createData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", getUserInfo().getUserId());
        // Always page 1, limit 200 (as the notice fragments ask), sent as strings. Each reload
        // replaces the rows rather than appending.
        map.put("page", "1");
        map.put("limit", "200");
        getmPresenter().queryMessageByuser_id(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.leadnoticereceipt_layout;
    }

    @Override
    public LeadNoticeReceiptActivityPresent newP() {
        return new LeadNoticeReceiptActivityPresent();
    }

    public void SuccessDate(PageUtils<LeadNoticeReceiptEntity> data) {
        list = data.getList();
        Log.e("ffff", "count:" + list.size());
        for (int i = 0; i < list.size(); i++) {
            // Overwrites the information_type from the server with "1" for every row before the
            // adapter reads it.
            list.get(i).setInformation_type("1");
        }
        rvList.setAdapter(menuAdapter = new SwipeMenuAdapter(LeadNoticeReceiptActivity.this, list, mDeleteItemCallback));

        // Reinstalled on every successful load. onRefresh sends a new query and stops the spinner
        // at once, so the notify call there redraws the old rows until the reply arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                createData();
                menuAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        menuAdapter.notifyDataSetChanged();


    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(LeadNoticeReceiptActivity.class)
                .data(new Bundle())
                .launch();
    }

    public void DeleteSuccessDate(String model){
        // Shows a confirmation and then queries the list again to reflect the deletion.
        AlertView.showAlert(context,"操作成功");
        createData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so notices received elsewhere appear without a
        // manual refresh.
        createData();
    }
}
