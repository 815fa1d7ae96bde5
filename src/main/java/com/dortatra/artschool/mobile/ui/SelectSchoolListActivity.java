/*
 * Shows a single-column list of schools fetched from a remote settings endpoint and hands the one
 * the user taps back to the calling activity. initData builds the toolbar and list, then reLoad
 * sends a GET request. A JSON reply is parsed into SelectSchool and passed to showData, while a
 * failed request goes to showError. Pull-to-refresh and a click on the error view both call reLoad
 * again. The tapped item is serialized to JSON under the "info" extra with RESULT_OK, so a caller
 * must start this screen through launch with a request code to receive it.
 */
package com.dortatra.artschool.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.SelectSchoolListAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.base.SelectSchool;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SelectSchoolListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Created in initAdapter and written by showError, so initAdapter has to run before any
     * request can fail.
     */
    StateView errorView;
    SelectSchoolListAdapter adapter;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((view) -> {
            finish();
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("选择学校");
        initAdapter();
        // Must follow initAdapter, because the reLoad callbacks use errorView, the adapter and the
        // content layout that initAdapter prepares.
        reLoad();
    }

    public void reLoad() {
        String url = "http://app.school-service.example:9100/mobile/AppSetting?AppID=YOUR_APP_ID&OS=android7.1.1";
        // The request is asynchronous, so reLoad returns at once and the loading view stays up
        // until onError or onResponse later calls showError or showData.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("000000", e.toString());
                // Every failure, whatever its cause, is wrapped as NoConnectError, so showError
                // always takes the no-connection branch for this request.
                showError(new NetError(e, NetError.NoConnectError));
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass carries the SelectSchool type to Gson, and the
                // parsed object's data list is what showData puts into the adapter.
                SelectSchool apiResult = gson.fromJson(response, new TypeToken<SelectSchool>() {
                }.getType());
                showData(apiResult);
            }
        });
    }

    private void initAdapter() {
        // A grid with a span count of 1 lays the items out in a single column.
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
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
        // Keeps an existing view if initAdapter runs again, but its click handler and its
        // registration with the content layout are set each time.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(view -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view is visible from the start until showData or showError replaces it.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        // Built once and cached, so the click callback is attached a single time and showData
        // fills the same adapter the list displays.
        if (adapter == null) {
            adapter = new SelectSchoolListAdapter(context);

            adapter.setRecItemClick(new RecyclerItemCallback<SelectSchool.DataBean, SelectSchoolListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, SelectSchool.DataBean model, int tag, SelectSchoolListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    // The whole tapped model is serialized, so a receiving activity must parse the
                    // "info" string back into a SelectSchool.DataBean.
                    intent.putExtra("info", gson.toJson(model));
                    SelectSchoolListActivity.this.setResult(RESULT_OK, intent);
                    // Finishing right after setResult sends the result to the activity that
                    // started this screen with a request code.
                    finish();
                }
            });
        }
        return adapter;
    }

    public void showData(SelectSchool apiResult) {
        getAdapter().setData(apiResult.getData());
        // Records page 1 of 1 on the recycler view, since the whole list arrives in one response
        // and onLoadMore does nothing.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty data list, for example zero schools, switches the layout to its empty view
        // instead of a blank list.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }


    public void showError(NetError error) {
        if (error != null) {
            // Chooses the message by error type. An unmatched type leaves the view's previous
            // message, but the error view is still shown. A null error changes nothing.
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

                default:
                    break;
            }

            contentLayout.showError();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_school_list;
    }

    /**
     * The request code lets the caller match the RESULT_OK result that carries the chosen school.
     */
    public static void launch(Activity activity, int requestCode) {
        Router.newIntent(activity).to(SelectSchoolListActivity.class).data(new Bundle()).requestCode(requestCode).launch();
    }
}
