/*
 * Shows a teacher the children whose parents are collecting them, queried with send_child_type set
 * to "家长", and lets the teacher view a row or confirm its hand-over. initData prepares the
 * recycler view, its loading and error views and the adapter, then asks TeacherOutPresent for the
 * list. The presenter's replies come back through the ITeacherOutChildView methods implemented
 * here. Tapping a row whose parent has arrived opens ReceiveInfoActivity, and long-pressing an
 * unreceived row requests confirmation. A successful confirmation reloads the list. Errors share
 * one StateView whose message is set before the layout shows it.
 */
package com.dortatra.artschool.mobile.ui.receive.out;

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
import com.dortatra.artschool.mobile.adapter.receive.TeacherOutChildAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.ReceiveInfoEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.TeacherOutPresent;
import com.dortatra.artschool.mobile.ui.receive.ReceiveInfoActivity;

import java.util.HashMap;
import java.util.List;

public class TeacherOutChildFragment extends XFragment<TeacherOutPresent> implements StateView.StateOnClick, ITeacherOutChildView<TeacherOutPresent> {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Built on first use by getAdapter and kept, so reloads only swap its data.
     */
    TeacherOutChildAdapter adapter;
    /**
     * Made in initAdapter, and it must exist before showError writes a message into it.
     */
    StateView errorView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_teacher;
    }

    @Override
    public TeacherOutPresent newP() {
        return new TeacherOutPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: reLoad's callbacks write into errorView, which initAdapter creates.
        initAdapter();
        reLoad();
    }

    private void initAdapter() {
        // Single-column grid, which gives a vertical list.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Refresh and load-more both issue the same unpaged query, because reLoad takes no
                // page argument.
                reLoad();
            }

            @Override
            public void onLoadMore(int page) {

                reLoad();
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }

        // A tap on the error view reaches onStateOnClick and re-queries.
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The loading view shows until a success or error callback replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherOutChildAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ReceptionInOfOutEntity, TeacherOutChildAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceptionInOfOutEntity model, int tag, TeacherOutChildAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // A null send time means the parent has not arrived. The teacher gets an alert
                    // built from the child's and parent's names instead of the detail screen.
                    if (model.getSendTime() == null) {
                        AlertView.showAlert(context, model.getChild() + "的家长" + model.getSendUserName() + "还没有到达");
                    } else {
                        // Row fields are copied into a ReceiveInfoEntity typed "out" and passed to
                        // ReceiveInfoActivity as Gson JSON under "info".
                        Bundle bundle = new Bundle();
                        ReceiveInfoEntity entity = new ReceiveInfoEntity();
                        entity.setId(model.getSendUserId());
                        entity.setInUsername(model.getSendUserName());
                        entity.setInUserphoto(model.getSendUserPhoto());
                        entity.setChildName(model.getChild());
                        entity.setChildPhoto(model.getChildPhoto());
                        entity.setRelation(model.getSendChildNick());
                        entity.setStatus(model.getIsSend());
                        entity.setChildId( model.getChildId() );
                        entity.setType("out");
                        bundle.putString("info", new Gson().toJson(entity));
                        ReceiveInfoActivity.launch(context, bundle);
                    }
                }

                @Override
                public void onItemLongClick(int position, ReceptionInOfOutEntity model, int tag, TeacherOutChildAdapter.ViewHolder holder) {
                    super.onItemLongClick(position, model, tag, holder);
                    // Confirm the hand-over only while the child has not been received yet
                    if (model.getIsReceive().equals("否")) {
                        // The result is handled by showAffirmChildOutSuccess or
                        // showAffirmChildOutError.
                        getP().affirmChildOut(model);
                    }

                }
            });
        }
        return adapter;
    }

    public void reLoad() {
        HashMap<String, Object> map = new HashMap<>();
        // Fixed filter that separates this list from the entrusted one, which sends "委托" instead.
        map.put("send_child_type", "家长");
        getP().queryChildOutList(map);
    }

    @Override
    public void showError(NetError error) {
        // A null error is skipped, leaving whatever view is currently displayed.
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
                // Other error types keep the previous message, and the error view is still shown.
                default:
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public void showSuccess(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {
        getAdapter().setData(model.getData());
        // Marks page 1 of 1, so the list holds the whole result at once.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty result switches to the layout's empty view. The entrusted list shows an error
        // message in that case instead.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public void showAffirmChildOutSuccess(AppSchoolResult<ReceptionInOfOutEntity> result) {
        // Only code "0" is treated as success; other codes give no feedback and no reload.
        if (result.getCode().equals("0")) {
            AlertView.showAlert(context, "操作成功！");
            // Re-queries so the confirmed row shows its new state.
            reLoad();
        }

    }

    @Override
    public void showAffirmChildOutError(String error) {
        // The presenter's message is displayed as given.
        AlertView.showAlert(context, error);
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad();
    }

    /**
     * No arguments are needed, since the query filter is fixed in reLoad.
     */
    public static TeacherOutChildFragment newInstance() {
        return new TeacherOutChildFragment();
    }
}
