/*
 * Shows a one-page list of live broadcasts, loaded through LivePresent, under a toolbar whose
 * extra icon is shown only for roles other than the one tested in initToolbar. initData sets the
 * title, sets up the recycler view, error view and loading view, then calls reLoad, which asks the
 * presenter for the list. The screen changes only through showData, which replaces the adapter's
 * data, or showError, which puts a message on the shared error view and shows it. Tapping a row
 * opens the player screen with that broadcast's title and play URL, and the more button opens the
 * push settings screen.
 */
package com.dortatra.artschool.mobile.ui.live;

import android.content.Intent;
import android.os.Bundle;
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
import com.dortatra.artschool.mobile.adapter.live.LiveListAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;
import com.dortatra.artschool.mobile.persent.live.LivePresent;
import com.dortatra.artschool.mobile.play.LivePlayerActivity;
import com.dortatra.artschool.mobile.ui.push.PushSettingActivity;

import java.util.List;

public class LiveListActivity extends BaseActivity<LivePresent> {


    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Built lazily in initAdapter and reused, so showError can only set its message after
     * initAdapter has run.
     */
    StateView errorView;
    /**
     * Created once by getAdapter; read it through that method, not directly.
     */
    LiveListAdapter adapter;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.more_icon)
    ImageView moreIcon;

 //初始化Toolbar元素
    public void initToolbar(String mTitle){
        this.title.setText(mTitle);
        this.backBtn.setOnClickListener((v -> {
            finish();
        }));
        // Only the icon's visibility depends on the role; the more_btn click handler in clickEvent
        // is bound for every role.
        if (!getUserInfo().getRole().equals("家长")){
            this.moreIcon.setImageResource(R.drawable.paly_icon);
            this.moreIcon.setVisibility(View.VISIBLE);
        }else{
            this.moreIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initAdapter must run before reLoad so that showData and showError find
        // the adapter and error view ready.
        initToolbar("直播间");
        initAdapter();
        reLoad();
    }

    @OnClick({ R.id.more_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                Intent intent=new Intent(LiveListActivity.this, PushSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }
    /**
     * Sets up a single-column grid, the refresh listener, the retry-on-tap error view and the
     * loading view, then shows the loading state until data or an error arrives.
     */
    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context,1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        // Refresh reloads the whole list; load-more does nothing, since showData always reports
        // one page in total.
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
        // Tapping the error view runs the same request as a pull-to-refresh.
        errorView.setClickEvent(v -> {
            reLoad();
        });
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        // Removes the footer views, so no load-more footer appears under the single page.
        contentLayout.getRecyclerView().removeAllFootView();
    }
    /**
     * Creates the adapter on first call and attaches the row click handler, so every caller gets
     * the same instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<LiveDataEntity, LiveListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, LiveDataEntity model, int tag, LiveListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    //跳转直播播放页面
                    Intent intent=new Intent(LiveListActivity.this, LivePlayerActivity.class);
                    intent.putExtra("TITLE",model.getTitle());
                    // The play type is passed as the fixed value 2, together with the title and
                    // the URL taken from the tapped model.
                    intent.putExtra("PLAY_TYPE",2);
                    intent.putExtra("URL",model.getPlayUrl());
                    startActivity(intent);
                }
            });
        }
        return adapter;
    }

    /**
     * Replaces the whole list on each call, because the list is never paged.
     */
    public void showData(AppSchoolResult<List<LiveDataEntity>> model){
        getAdapter().setData(model.getData());
        // Marks page 1 of 1 as loaded, so the recycler view sees no further pages.
        contentLayout.getRecyclerView().setPage(1,1);
        // An empty result switches the layout to its empty view; otherwise the data just set is
        // left on screen.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showError(NetError error) {
        // A null error is ignored and the current view stays as it is.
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
                    errorView.setMsg("还没有老师直播！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;
                // An unknown error type keeps the error view's earlier message but still shows the
                // error view.
                default:
                    break;
            }
            contentLayout.showError();
        }


    }

    /**
     * Only starts the request; nothing here changes the UI, which is updated through showData or
     * showError.
     */
    public void reLoad() {
        getmPresenter().getLiveList();
    }

    /**
     * Supplies the presenter that reLoad reaches through getmPresenter.
     */
    @Override
    public LivePresent newP() {
        return new LivePresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }
}
