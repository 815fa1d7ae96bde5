/*
 * Shows a paginated album of photos and videos for one class, named by the class_name and class_id
 * extras. initData reads those extras, sets the title, sets up the recycler with loading and error
 * views, then asks for page 1. Refresh, load-more and error-view taps all go through reLoad, which
 * sends page, a limit of 20 and class_id to the presenter. Results come back through showData,
 * which appends or replaces depending on the current page, or through showError. Tapping an item
 * with a video extension opens VideoPlayActivity; any other file opens the picture preview.
 */
package com.dortatra.artschool.mobile.ui.photo.lead;

import android.app.Activity;
import android.content.Intent;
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

import com.luck.picture.lib.PictureSelector;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.teacher.TeacherNineGridAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.dortatra.artschool.mobile.persent.photo.LeadClassPhotoPresent;
import com.dortatra.artschool.mobile.ui.photo.teacher.VideoPlayActivity;

import java.util.HashMap;
import java.util.List;

public class LeadClassPhotoActivity extends BaseActivity<LeadClassPhotoPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initAdapter, so showError needs initData to have run first.
     */
    StateView errorView;
    TeacherNineGridAdapter adapter;
    /**
     * Set from the extras in initData and sent with every request.
     */
    String class_id;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras are read from getExtras(), which is null for an intent with no extras, so
        // the launcher must supply a Bundle, as launch does.
        String class_name = getIntent().getExtras().getString("class_name");
        class_id = getIntent().getExtras().getString("class_id");
        initToolbar(class_name);
        initAdapter();
        reLoad(1);
    }

    private void initAdapter() {
        // A grid of one column gives a single-column list.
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
        if (errorView == null) errorView = new StateView(context);
        // A tap on the error view reloads from page 1.
        errorView.setClickEvent(v -> reLoad(1));
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays until showData or showError changes the state.
        contentLayout.showLoading();
        // Keeps the default load-more footer, since this screen pages by currPage and totalPage.
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }
    /**
     * Made once and reused; it is bound to the current user's id, and its click handler is
     * attached at the same time.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherNineGridAdapter(context,getUserInfo().getUserId());
            adapter.setRecItemClick(new RecyclerItemCallback<TeacherPhotoAlbumEntity.DataBean.ListBean, TeacherNineGridAdapter.ViewHolder>() {
                @Override
                public void onPhotoClick(int i, String model, TeacherPhotoAlbumEntity.DataBean.ListBean listBean, TeacherNineGridAdapter.ViewHolder holder, List<?> data) {
                    super.onPhotoClick(i, model, listBean, holder, data);
                    // Video files open in the player, everything else in the picture preview
                    String type = model.substring(model.lastIndexOf(".") + 1);
                    if (type.equals("mp4")||type.equals("avi")||type.equals("mov")) {
                        Intent intent2 = new Intent(context, VideoPlayActivity.class);
                        intent2.putExtra("video_path",model);
                        startActivity(intent2);
                    } else {
                        // The preview opens at index i over the full list the adapter passed in.
                        PictureSelector.create(context).externalPicturePreview(i, (List) data);
                    }
                }
            });
        }
        return adapter;
    }

    public void showData(TeacherPhotoAlbumEntity model) {
        // A page after the first appends, e.g. currPage 3 adds to what is shown; page 1 or lower
        // replaces the list, as happens on refresh.
        if (model.getData().getCurrPage() > 1) {
            getAdapter().addData(model.getData().getList());
        } else {
            getAdapter().setData(model.getData().getList());
        }
        // Passing the current and total page lets the recycler tell when the last page has loaded.
        contentLayout.getRecyclerView().setPage(model.getData().getCurrPage(), model.getData().getTotalPage());
        // If the adapter is still empty after the update, the empty state is shown.
        if (getAdapter().getItemCount() < 1) contentLayout.showEmpty();
    }
    public void showError(NetError error) {
        // A null error is ignored; a type not listed keeps the previous message but still shows
        // the error view.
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
            }
            contentLayout.showError();
        }
    }
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Asks for 20 items per page.
        map.put("limit", 20);
        map.put("class_id", class_id);
        getmPresenter().getPhotoList(map);
    }
    @Override
    public LeadClassPhotoPresent newP() {
        return new LeadClassPhotoPresent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_class_photo;
    }
    /**
     * Forwards args as the intent data, which initData reads as extras.
     */
    public static void launch(Activity activity, Bundle args){
        Router.newIntent(activity)
                .to(LeadClassPhotoActivity.class)
                .data(args)
                .launch();
    }
}
