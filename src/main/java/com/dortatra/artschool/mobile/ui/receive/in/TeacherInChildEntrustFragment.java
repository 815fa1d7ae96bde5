/*
 * Teacher-side list of pick-up records of type "委托" for arrivals by a delegate. initData sets up
 * the recycler and calls reLoad, which asks the presenter for the records; results come back in
 * showSuccess or showError. Tapping a row opens ReceiveInfoActivity with the record as JSON.
 * Long-pressing a row whose isSend is "否" asks the presenter to confirm the arrival, and a
 * successful confirmation reloads the list. Errors appear in a StateView, and tapping it also
 * reloads the list.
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

public class TeacherInChildEntrustFragment extends XFragment<TeacherInPresent> implements StateView.StateOnClick, ITeacherInChildView<TeacherInPresent> {


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initAdapter, and showError and showSuccess set their messages on it, so
     * initAdapter must run before any result arrives.
     */
    StateView errorView;
    /**
     * Created once in getAdapter and reused afterwards.
     */
    TeacherInChildAdapter adapter;

    public static TeacherInChildEntrustFragment newInstance() {
        return new TeacherInChildEntrustFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_teacher_entrust;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        reLoad(1);
    }


    private void initAdapter() {

        // A one-column grid lays the records out as a plain vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());


        // Both refresh and load-more go through reLoad, which ignores the page number.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1);
            }

            @Override
            public void onLoadMore(int page) {
                reLoad(page);
            }
        });

        //初始化错误的view
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);

        //初始化loadView的view
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));

        //第一次加载初始化显示loadView
        contentLayout.showLoading();

        //移除所有底部视图
        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Creates the adapter lazily, so the item callbacks are attached only once, however often this
     * is called.
     */
    public SimpleRecAdapter getAdapter() {

        if (adapter == null) {
            adapter = new TeacherInChildAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ReceptionInOfOutEntity, TeacherInChildAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceptionInOfOutEntity model, int tag, TeacherInChildAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    ReceiveInfoEntity entity = new ReceiveInfoEntity();
                    // The receiver fields of the record are copied into the in* fields, and type
                    // "in" marks the direction for the detail screen.
                    entity.setId(model.getReceiveUserId());
                    entity.setInUsername(model.getReceiveUserName());
                    entity.setInUserphoto(model.getReceiveUserPhoto());
                    entity.setChildName(model.getChild());
                    entity.setChildPhoto(model.getChildPhoto());
                    entity.setRelation(model.getReceiveChildNick());
                    entity.setStatus(model.getIsReceive());
                    entity.setChildId(model.getChildId());
                    entity.setType("in");
                    // The detail screen receives the entity as JSON under the "info" key.
                    bundle.putString("info", new Gson().toJson(entity));
                    ReceiveInfoActivity.launch(context, bundle);
                }

                @Override
                public void onItemLongClick(int position, ReceptionInOfOutEntity model, int tag, TeacherInChildAdapter.ViewHolder holder) {
                    super.onItemLongClick(position, model, tag, holder);
                    // Only records whose isSend is "否" are confirmed; long presses on other rows
                    // do nothing beyond the default.
                    if (model.getIsSend().equals("否")) {
                        getP().affirmChildIn(model);
                    }
                }
            });
        }

        return adapter;
    }

    /**
     * Always fetches the full delegated list, because page is not added to the query.
     */
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("receive_child_type", "委托");
        getP().queryChildInList(map);
    }


    /**
     * A null error is ignored. An unlisted type keeps the previous message but still shows the
     * error view.
     */
    @Override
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
                    errorView.setMsg("今天还没有委托家长到来");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
                default:
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public void showSuccess(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {
        // A null data list throws at size(). An empty list shows the error view with the "no
        // delegates" message.
        getAdapter().setData(model.getData());
        if (model.getData().size() == 0) {
            errorView.setMsg("今天没有委托家长到来");
            contentLayout.showError();
        }
        // Reports page 1 of 1, because each load returns the whole list.
        contentLayout.getRecyclerView().setPage(1, 1);
        if (getAdapter().getItemCount() < 1 && model.getData().size() != 0) contentLayout.showEmpty();
    }

    @Override
    public void showAffirmChildInSuccess(AppSchoolResult<ReceptionInOfOutEntity> result) {

        // A non-"0" code neither alerts nor reloads.
        if (result.getCode().equals("0")) {
            AlertView.showAlert(context, "操作成功！");
            reLoad(1);
        }
    }

    @Override
    public void showAffirmChildInError(String error) {
        // The presenter's message is shown unchanged.
        AlertView.showAlert(context, error);
    }

    @Override
    public TeacherInPresent newP() {
        return new TeacherInPresent();
    }

    /**
     * Tapping the error view retries from page 1.
     */
    @Override
    public void onStateOnClick(View v) {
        reLoad(1);
    }
}
