/*
 * Searches entry and exit records by keyword and shows them page by page in one recycler list. The
 * intent's "type" extra picks the mode for the whole screen. "0" searches by visitor name through
 * searchAccessibleList and GoOutRecordAdapter. Any other value searches by receiving user name
 * through queryvisithistroyinfo and CreecievetodayAdapter. The first search in a mode wires the
 * list, its refresh and load-more listeners and the error view; later refreshes and load-more
 * calls reuse the stored search map with a new page number, and results come back through showData
 * or showDatas.
 */
package com.dortatra.artschool.mobile.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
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
import com.dortatra.artschool.mobile.adapter.receive.CreecievetodayAdapter;
import com.dortatra.artschool.mobile.adapter.visitor.GoOutRecordAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.persent.visitor.SearchQueryAppointmentPresent;
import com.dortatra.artschool.mobile.ui.visitor.user.AddAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDemo extends BaseActivity<SearchQueryAppointmentPresent> {

    /**
     * Parameter map of the latest search. reLoad and reLoads overwrite its page and limit entries,
     * so paging keeps the same keyword.
     */
    HashMap<String, Object> map;
    private GoOutRecordAdapter adapter;
    private CreecievetodayAdapter adapters;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    /**
     * Created only by initAdapter or initAdapters. It is shared by showError and the empty-list
     * case.
     */
    private StateView errorView;
    private String type;
    /**
     * Holds the rows of the latest page passed to showDatas, not every row on screen.
     */
    List<TodayRecieveEntity> list = new ArrayList<>();

    /**
     * Callers must put a "type" string in the bundle, since initData reads it with no default.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(SearchDemo.class).data(bundle).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type is read once here, so every search on this screen takes the same branch.
        type = getIntent().getExtras().getString("type");
        if (type.equals("0")) {
            initToolbar("访客出入记录查询");
        } else {
            initToolbar("委托出入记录查询");
        }
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(final String keyword) {
                // A new map per search drops the parameters of the previous keyword.
                HashMap<String, Object> maps = new HashMap<>();
                // keep the search parameters for refresh and load more
                map = maps;
                if (type.equals("0")) {
                    // Only the first search wires the list; later searches reuse the adapter and
                    // its listeners.
                    if (adapter == null) {
                        initAdapter();
                    }
                    String data = keyword;
                    maps.put("sVisitorName", data);
                    // For example, keyword "Li" sends {sVisitorName=Li, page=1, limit=20}, and
                    // page 1 makes showData replace the rows.
                    reLoadd(1, maps);
                } else {
                    if (adapters == null) {
                        initAdapters();
                    }
                    maps.put("receive_user_name", keyword);
                    // Record mode keys the keyword as receive_user_name, and reLoadrecord may add
                    // child_id before querying.
                    reLoadrecord(1, maps);
                }

            }
        });
        // The search view's own back action closes the screen, like the toolbar back button.
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }


    /**
     * Sets the state view's message by error type and keeps the previous message for unlisted
     * types. It then switches the layout to that view; a null error changes nothing.
     */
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
                    errorView.setMsg("没有照片！");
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

    /**
     * Handles refresh and load-more in visitor mode on the stored search map. For example,
     * onLoadMore(3) sends the last keyword with page=3 and limit=20.
     */
    public void reLoad(int page) {

        map.put("page", page);

        map.put("limit", 20);

        getmPresenter().searchAccessibleList(map);
    }

    //出入记录
    public void reLoadd(int page, Map maps) {
        // Writes the paging values into the caller's map, which is the same object as map when
        // called from a search.
        maps.put("page", page);

        maps.put("limit", 20);

        getmPresenter().searchAccessibleList(maps);
    }

    //委托出入记录
    public void reLoadrecord(int page, Map maps) {
        maps.put("page", page);

        maps.put("limit", 20);

        // child_id is added only when the user info has one; otherwise the key is left out.
        if (getUserInfo().getChildId() != null) {
            maps.put("child_id", getUserInfo().getChildId());
        }
        getmPresenter().queryvisithistroyinfo(maps);
    }

    //出入记录
    public void showData(PageUtils<HashMap<String, Object>> model) {


        Log.e("bbbshow", model.getList().toString());
        // Page 2 and later are appended to the existing rows. Page 1 or lower replaces them, so a
        // new search starts with a fresh list.
        if (model.getCurrPage() > 1) {
            getAdapter().addData(model.getList());
        } else {
            getAdapter().setData(model.getList());
        }

        // The current and total page go to the recycler view so that its load-more follows the
        // server's paging, for example page 2 of 5.
        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());

        // This is checked after the update, so an empty first page shows the no-data icon and
        // message instead of a blank list.
        if (getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }

    /**
     * Pages after the first are appended; page 1 replaces the rows.
     */
    public void showDatas(PageUtils<TodayRecieveEntity> model) {
        // Keeps the received page in list before handing the same rows to the adapter.
        list = model.getList();

        if (model.getCurrPage() > 1) {
            getAdapters().addData(list);
        } else {
            getAdapters().setData(list);
        }

        contentLayout.getRecyclerView().setPage(model.getCurrPage(), model.getTotalPage());

        if (getAdapters().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }

    /**
     * Handles refresh and load-more in record mode. It works like reLoadrecord but on the stored
     * map, checking child_id again on every call.
     */
    public void reLoads(int page) {
        map.put("page", page);

        map.put("limit", 20);
        if (getUserInfo().getChildId() != null) {
            map.put("child_id", getUserInfo().getChildId());
        }
        getmPresenter().queryvisithistroyinfo(map);
    }

    /**
     * Builds the visitor adapter once. Tapping a row opens AddAppointmentActivity with the row map
     * as "info", a title and opt "info".
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GoOutRecordAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HashMap<String, Object>, GoOutRecordAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HashMap<String, Object> model, int tag, GoOutRecordAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", model);
                    bundle.putString("title", "查看预约详情");
                    bundle.putString("opt", "info");
                    AddAppointmentActivity.launch(context, bundle);
                }
            });

        }

        return adapter;
    }

    /**
     * Runs on the first record-mode search. It sets a one-column grid, attaches the adapter, and
     * routes refresh to page 1 and load-more to the requested page through reLoads.
     */
    private void initAdapters() {
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapters());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

                reLoads(1);
            }

            @Override
            public void onLoadMore(int page) {

                reLoads(page);
            }

        });

        // Reuses the state view if it already exists; tapping it retries from page 1.
        if (errorView == null) {
            errorView = new StateView(context);
        }

        errorView.setClickEvent(v -> reLoads(1));
        contentLayout.errorView(errorView);

        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        // The loading view stays up until a page of results or an error replaces it.
        contentLayout.showLoading();

        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Builds the record adapter once. Tapping a row opens CreateAppointmentQRActivity with type
     * "3" and the row entity as "info".
     */
    public SimpleRecAdapter getAdapters() {
        if (adapters == null) {
            adapters = new CreecievetodayAdapter(context);
            adapters.setRecItemClick(new RecyclerItemCallback<TodayRecieveEntity, CreecievetodayAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TodayRecieveEntity model, int tag, CreecievetodayAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "3");
                    bundle.putSerializable("info", model);
                    CreateAppointmentQRActivity.launch(context, bundle);
                }
            });

        }

        return adapters;
    }

    /**
     * Visitor-mode counterpart of initAdapters, wired to reLoad instead of reLoads.
     */
    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context, 1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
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

        if (errorView == null) {
            errorView = new StateView(context);
        }

        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);

        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        contentLayout.showLoading();

        contentLayout.getRecyclerView().removeAllFootView();
    }


    /**
     * Creates the presenter whose search methods the reload methods call through getmPresenter.
     */
    @Override
    public SearchQueryAppointmentPresent newP() {
        return new SearchQueryAppointmentPresent();
    }


}
