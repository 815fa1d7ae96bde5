/*
 * Lists messages returned by queryMessageByauthor_user_id for the signed-in user, in a swipe-menu
 * list with pull-to-refresh and swipe-to-delete. createData sends the query through the presenter.
 * SuccessDate takes a page of entries, tags each with information type "2" and installs a new
 * adapter. A swipe delete sends the message id, and DeleteSuccessDate shows an alert and reloads.
 * onResume also reloads.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.leave.LeadNoticeReceiptEntity;
import com.dortatra.artschool.mobile.persent.leave.LeadNotificationPresent;
import com.dortatra.artschool.mobile.ui.leave.SwipeMenuAdapter;
import com.dortatra.artschool.mobile.ui.leave.SwipeMenuRecyclerView;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadNotificationsFragment extends XFragment<LeadNotificationPresent> {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    //数据源
    List<LeadNoticeReceiptEntity> list = new ArrayList<>();
    Unbinder unbinder;
    SwipeMenuAdapter menuAdapter; //使用自定义的adapter
    //侧滑删除的回调
    private SwipeMenuAdapter.DeleteItemCallback mDeleteItemCallback = new SwipeMenuAdapter.DeleteItemCallback() {
        @Override
        public void deleteItem(LeadNoticeReceiptEntity entity) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("msg_id", entity.getMsg_id());
            // Only the message id is sent. The entry stays on screen until a later reload replaces
            // the list.
            getP().deletemessageinfo(hashMap);
        }
    };

    public static LeadNotificationsFragment newInstance() {
        return new LeadNotificationsFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query goes out before the layout manager is set. rvList gets an adapter only once
        // SuccessDate runs.
        createData(1);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The 1 is DividerItemDecoration's vertical orientation constant.
        rvList.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    private void createData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", ((BaseActivity) getActivity()).getUserInfo().getUserId());
        // Page and limit are sent as integers. With the page of 1 used by every caller here, this
        // asks for the first page with a limit of 200.
        map.put("page", page);
        map.put("limit", 200);
        getP().queryMessageByauthor_user_id(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice;
    }

    @Override
    public LeadNotificationPresent newP() {
        return new LeadNotificationPresent();
    }

    public void SuccessDate(PageUtils<LeadNoticeReceiptEntity> data) {
        // The previous list is discarded and replaced by the page's list. A null list would throw
        // on size().
        list = data.getList();
        Log.e("ffff", "count:" + list.size());
        for (int i = 0; i < list.size(); i++) {
            // Each entry is marked "2", where the receipt fragment uses "1". Entries given to the
            // shared SwipeMenuAdapter thus carry the list they came from.
            list.get(i).setInformation_type("2");
        }
        // A fresh adapter is built per result, and the refresh listener below is set again,
        // replacing the earlier one.
        rvList.setAdapter(menuAdapter = new SwipeMenuAdapter(getActivity(), list, mDeleteItemCallback));
        //设置下拉刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This only sends the request. The spinner stops immediately, and the rows change
                // when SuccessDate installs the next adapter.
                createData(1);
                menuAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        menuAdapter.notifyDataSetChanged();
    }

    public void DeleteSuccessDate(String model) {
        // Shows a fixed alert, then reloads the first page so the list reflects the server's data.
        AlertView.showAlert(context, "操作成功");
        createData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, so the list is refreshed on return.
        createData(1);
    }
}
