/*
 * Lists pickup records for the record button on ReceiveChildActivity, which launches it with opt
 * "teacher" or "user". initData reads opt, sets up the list, and runs the first query through the
 * presenter's queryReceiveList. Refresh and a tap on the error view both rerun it. showData fills
 * the adapter or shows the empty view, and showError sets a message by error type before showing
 * the error view.
 */
package com.dortatra.artschool.mobile.ui.receive;

import android.app.Activity;
import android.os.Bundle;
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
import com.dortatra.artschool.mobile.adapter.receive.TeacherReceiveListAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.TeacherReceiveListPresent;

import java.util.HashMap;
import java.util.List;

public class TeacherReceiveActivity extends BaseActivity<TeacherReceiveListPresent> {


    /**
     * Created once in initAdapter and reused; showError depends on it existing.
     */
    StateView errorView;

    TeacherReceiveListAdapter adapter;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    public static void launch(Activity activity, Bundle extras) {
        Router.newIntent(activity)
                .to(TeacherReceiveActivity.class)
                .data(extras)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_receive;
    }
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    String opt;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras must carry "opt", since reLoad calls equals on it each time.
        opt = getIntent().getExtras().getString("opt");
        initToolbar("接送记录");
        initAdapter();
        reLoad();
    }

    private void initAdapter(){
        // A one-column grid, so rows stack like a plain list.
        contentLayout.getRecyclerView().gridLayoutManager(context,1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        // The loading view stays until the first showData or showError.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Lazily created and reused, so refreshes refill the same adapter.
     */
    public SimpleRecAdapter getAdapter() {
        if(adapter==null){
            adapter = new TeacherReceiveListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ReceptionInOfOutEntity, TeacherReceiveListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceptionInOfOutEntity model, int tag, TeacherReceiveListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                }
            });
        }
        return adapter;
    }

    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model){
        // Rows are replaced, not appended. setPage(1,1) makes page 1 both the current and the last
        // page.
        getAdapter().setData(model.getData());
        contentLayout.getRecyclerView().setPage(1,1);
        // Zero rows show the empty view in place of the list.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }
    public void showError(NetError error) {
        // A null error is ignored. An unlisted type keeps any earlier message.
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
                    errorView.setMsg("没有接记录！");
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


    public void reLoad(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // "user", sent for any non-teacher role, filters by the user's child_id. "teacher" or any
        // other opt sends an empty map.
        if(opt.equals("user")){
            hashMap.put("child_id",getUserInfo().getChildId());
        }
        getmPresenter().queryReceiveList(hashMap);
    }

    @Override
    public TeacherReceiveListPresent newP() {
        return new TeacherReceiveListPresent();
    }
}
