/*
 * Shows a teacher the children whose parents are coming in, and lets the teacher confirm each
 * arrival. reLoad asks the presenter for the list, filtered to parent receptions. The presenter
 * answers through showSuccess or showError, which switch the content layout between list, empty
 * and error states. Tapping a row either warns that the parent has not arrived or opens a detail
 * screen. Long-pressing an unconfirmed row asks the presenter to confirm it, and a successful
 * confirmation triggers another reLoad. initAdapter must run before any presenter callback,
 * because those callbacks use errorView and the adapter it installs.
 */
package com.dortatra.artschool.mobile.ui.receive.in;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.receive.TeacherInChildAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.ReceiveInfoEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.TeacherInPresent;
import com.dortatra.artschool.mobile.ui.receive.ReceiveInfoActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The presenter type is TeacherInPresent, created by newP. Refresh, load-more, error-view clicks
 * and successful confirmations all end in the same reLoad.
 */
public class TeacherInChildFragment extends XFragment<TeacherInPresent> implements StateView.StateOnClick, ITeacherInChildView<TeacherInPresent> {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Created lazily by getAdapter, so initAdapter and showSuccess share one instance.
     */
    TeacherInChildAdapter adapter;
    /**
     * Built once in initAdapter and reused. showError writes its message before showing it.
     */
    StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and error view must be installed before the first request, because the
        // response callbacks use both.
        initAdapter();
        reLoad();
    }

    private void initAdapter() {
        // A grid with one column lays rows out as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }

            @Override
            public void onLoadMore(int page) {
                // Load-more runs the same full query as refresh rather than requesting a next
                // page. showSuccess then marks the result as the only page.
                reLoad();
            }
        });
        // Reuses an existing StateView so a second call does not replace the one showError writes
        // to.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // Clicking the error view calls onStateOnClick, which retries with reLoad.
        errorView.setClickEvent(this);

        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The loading view stays up until showSuccess or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherInChildAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ReceptionInOfOutEntity, TeacherInChildAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceptionInOfOutEntity model, int tag, TeacherInChildAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // A null receive time means the parent has not arrived yet. In that case only
                    // an alert naming the child and parent is shown, and no screen opens.
                    if (model.getReceiveTime() == null) {
                        AlertView.showAlert(context, model.getChild() + "的家长" + model.getReceiveUserName() + "还没有到达");
                    } else {
                        Bundle bundle = new Bundle();
                        ReceiveInfoEntity info = new ReceiveInfoEntity();
                        info.setId(model.getReceiveUserId());
                        info.setInUsername(model.getReceiveUserName());
                        info.setInUserphoto(model.getReceiveUserPhoto());
                        info.setChildName(model.getChild());
                        info.setChildPhoto(model.getChildPhoto());
                        info.setRelation(model.getReceiveChildNick());
                        info.setStatus(model.getIsReceive());
                        info.setChildId(model.getChildId());
                        // The "in" type tells the shared detail screen which direction this record
                        // belongs to.
                        info.setType("in");

                        // The detail screen receives the entity as a JSON string under the key
                        // "info", not as a parcel.
                        bundle.putString("info", new Gson().toJson(info));
                        ReceiveInfoActivity.launch(context, bundle);
                    }
                }

                @Override
                public void onItemLongClick(int position, ReceptionInOfOutEntity model, int tag, TeacherInChildAdapter.ViewHolder holder) {
                    super.onItemLongClick(position, model, tag, holder);
                    // Only rows whose send flag is "否" (no) can be confirmed. A long press on an
                    // already confirmed row does nothing.
                    if (model.getIsSend().equals("否")) {
                        getP().affirmChildIn(model);
                    }
                }
            });
        }
        return adapter;
    }

    public void reLoad() {
        HashMap<String, Object> map = new HashMap<>();
        // Limits the query to receptions by parents ("家长"). Delegated receptions are not included.
        map.put("receive_child_type", "家长");
        getP().queryChildInList(map);
    }

    @Override
    public void showError(NetError error) {
        // A null error is ignored and the current view stays. A type not listed below keeps the
        // previous message but still shows the error view.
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
                    errorView.setMsg("今天还没有家长到来");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public void showAffirmChildInSuccess(AppSchoolResult<ReceptionInOfOutEntity> result) {
        // Only result code "0" counts as success. Any other code shows nothing and does not
        // reload.
        if (result.getCode().equals("0")) {
            AlertView.showAlert(context, "操作成功！");
            reLoad();
        }
    }

    @Override
    public void showAffirmChildInError(String error) {
        AlertView.showAlert(context, error);
    }

    @Override
    public void showSuccess(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {
        // setData replaces the whole list, which matches the full reload done on both refresh and
        // load-more.
        getAdapter().setData(model.getData());
        // Passes 1 as both current and total page, so the single response counts as the last page.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty response shows the empty view instead of a blank list.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_teacher;
    }

    @Override
    public TeacherInPresent newP() {
        return new TeacherInPresent();
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad();
    }

    public static TeacherInChildFragment newInstance() {
        return new TeacherInChildFragment();
    }
}
