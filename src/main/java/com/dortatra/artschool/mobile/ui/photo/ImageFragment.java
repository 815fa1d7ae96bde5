/*
 * Shows the photos of the album chosen in PhotoActivity as a three-column grid and opens a
 * full-screen preview when one is tapped. reLoad reads the album's creation time and child id from
 * PhotoActivity's static model, so the activity must have parsed its intent first. showSuccess
 * rebuilds a preview list of LocalMedia paths in the same order as the adapter data, so a tapped
 * grid position indexes straight into it. Errors go to a StateView, and clicking it reloads page
 * 1.
 */
package com.dortatra.artschool.mobile.ui.photo;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.photo.ImageAdapter;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.persent.photo.ImagePresent;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageFragment extends XFragment<ImagePresent> implements StateView.StateOnClick, IPhotoView<ImagePresent> {

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    ImageAdapter adapter;
    /**
     * Parallel to the adapter data: entry i previews the photo at grid position i; rebuilt on each
     * success.
     */
    private ArrayList<LocalMedia> mThumbViewInfoList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        reLoad(1);

    }

    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context, 3);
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
        // The fragment itself handles retry clicks through onStateOnClick.
        errorView.setClickEvent(this);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ImageAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<PhotoEntityListPage.PageBean.ListBean, ImageAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, PhotoEntityListPage.PageBean.ListBean model, int tag, ImageAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The grid position is used directly as the preview index, which works because
                    // showSuccess fills both lists from the same page.
                    showImage(position);
                }
            });
        }
        return adapter;
    }

    public void showImage(int point) {
        // Opens the picture library's external preview at the given index.
        PictureSelector.create(this).externalPicturePreview(point, mThumbViewInfoList);
    }

    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Up to 100 photos per request.
        map.put("limit", 100);
        map.put("type", "image");
        // The album's createtime string is parsed to a Date and reformatted before it is sent; a
        // null model in PhotoActivity throws here.
        map.put("createtime", DateUtils.format(TimeUtils.string2Date(PhotoActivity.getModel().getCreatetime())));
        map.put("childId", PhotoActivity.getModel().getChildId());
        getP().getPhotoList(map);
    }

    @Override
    public void showError(NetError error) {
        // A null error changes nothing; only the no-data message omits the retry hint, though
        // clicking still reloads.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！点击重试..");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！点击重试..");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("今天没有照片");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！点击重试..");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！点击重试..");
                    break;
            }
            contentLayout.showError();
        }

    }

    @Override
    public void showSuccess(PhotoEntityListPage model) {
        // Clearing first keeps indexes aligned with the adapter after a refresh.
        mThumbViewInfoList.clear();
        for (int i = 0; i < model.getPage().getList().size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            // Each preview path is the photo endpoint followed by the entry's upload id.
            localMedia.setPath("http://www.demo-server.example:8081/artschool/api/album/photo/" + model.getPage().getList().get(i).getUploadId());
            mThumbViewInfoList.add(localMedia);
        }
        getAdapter().setData(model.getPage().getList());
        // Marks the list as page 1 of 1, as GrowAlbumActivity does.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty result shows the empty view.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_image;
    }

    @Override
    public ImagePresent newP() {
        return new ImagePresent();
    }

    @Override
    public void onStateOnClick(View v) {
        reLoad(1);
    }

    /**
     * No arguments are set; the fragment gets its album from PhotoActivity.getModel().
     */
    public static ImageFragment newInstance() {
        ImageFragment fragment = new ImageFragment();
        return fragment;
    }
}
