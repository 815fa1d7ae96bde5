/*
 * Lists messages queried by the signed-in user's id in a swipe-menu list with pull-to-refresh and
 * swipe-to-delete. createData sends the query through the presenter. SuccessDate takes a page of
 * entries, tags each with information type "1" and installs a new adapter over them. A swipe
 * delete sends the message id. DeleteSuccessDate shows an alert and reloads, and onResume reloads
 * as well.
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
import com.dortatra.artschool.mobile.persent.leave.LeadNoticeReceiptPresent;
import com.dortatra.artschool.mobile.ui.leave.SwipeMenuAdapter;
import com.dortatra.artschool.mobile.ui.leave.SwipeMenuRecyclerView;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadNoticeReceiptFragment extends XFragment<LeadNoticeReceiptPresent> {


    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    SwipeMenuAdapter menuAdapter; //使用自定义的adapter
    //数据源
    List<LeadNoticeReceiptEntity> list = new ArrayList<>();
    //侧滑删除的回调
    private SwipeMenuAdapter.DeleteItemCallback mDeleteItemCallback = new SwipeMenuAdapter.DeleteItemCallback() {
        @Override
        public void deleteItem(LeadNoticeReceiptEntity entity) {
            // Only the message id is sent. The local list is not touched, so the entry stays
            // visible until a reload replaces the list.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("msg_id", entity.getMsg_id());
            getP().deletemessageinfo(hashMap);
        }
    };
    Unbinder unbinder;

    public static LeadNoticeReceiptFragment newInstance() {
        return new LeadNoticeReceiptFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query is sent before the layout manager is set. rvList gets an adapter only in
        // SuccessDate.
        createData(1);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The 1 is the vertical orientation constant of DividerItemDecoration.
        rvList.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    private void createData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", ((BaseActivity) getActivity()).getUserInfo().getUserId());
        // Page and limit go out as the strings "1" and "200", asking for the first page with a
        // limit of 200.
        map.put("page", "1");
        map.put("limit", "200");
        getP().queryMessageByuser_id(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice;
    }

    @Override
    public LeadNoticeReceiptPresent newP() {
        return new LeadNoticeReceiptPresent();
    }

    public void SuccessDate(PageUtils<LeadNoticeReceiptEntity> data) {
        // The field is replaced, not appended to, so earlier entries are dropped. A null list
        // would throw on size().
        list = data.getList();
        Log.e("ffff", "count:" + list.size());
        for (int i = 0; i < list.size(); i++) {
            // Every entry gets type "1", while the notifications fragment marks its entries "2".
            // Entries reaching the shared SwipeMenuAdapter thus carry which list they belong to.
            list.get(i).setInformation_type("1");
        }
        // Each result builds a fresh adapter and sets the refresh listener again, replacing the
        // previous one.
        rvList.setAdapter(menuAdapter = new SwipeMenuAdapter(getActivity(), list, mDeleteItemCallback));
        //设置下拉刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // createData only sends the request. The spinner stops at once, and the rows
                // change when SuccessDate installs a new adapter.
                createData(1);
                menuAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        menuAdapter.notifyDataSetChanged();
    }

    public void DeleteSuccessDate(String model) {
        // Shows a fixed alert, then reloads page 1 so the list matches the server's data.
        AlertView.showAlert(context, "操作成功");
        createData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning to it shows current messages.
        createData(1);
    }
}
