/*
 * Fetches up to 100 video entries for the child and creation time held by PhotoActivity's model,
 * and shows them as a vertical list of players. initData sends the query map to the presenter, and
 * the results come back through showSuccess. showSuccess turns each returned item into a Video,
 * with a reformatted date and a URL that ends in the item's upload id, then builds the list.
 * NiceVideoPlayerManager is a singleton that tracks the current player; this fragment releases it
 * when that player's row is recycled or when the fragment stops, and hands it back presses.
 */
package com.dortatra.artschool.mobile.ui.photo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.TimeUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.photo.VideoAdapter;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.entity.Video;
import com.dortatra.artschool.mobile.persent.photo.ImagePresent;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoFragment extends XFragment<ImagePresent> implements StateView.StateOnClick,IPhotoView<ImagePresent> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Override
    public void initData(Bundle savedInstanceState) {
        HashMap<String, Object> map = new HashMap<>();
        // Only one request is sent, for page 1 with limit 100, and there is no load-more, so at
        // most the first 100 videos appear.
        map.put("page", 1);
        map.put("limit", 100);
        map.put("type", "video");
        // The model's createtime string is parsed to a Date and reformatted by DateUtils.format
        // before it is sent.
        map.put("createtime", DateUtils.format(TimeUtils.string2Date(PhotoActivity.getModel().getCreatetime())));
        map.put("childId", PhotoActivity.getModel().getChildId());
        getP().getPhotoList(map);
    }

    /**
     * Each call makes a new adapter over the given list; showSuccess is the only caller.
     */
    private void init(List<Video> data) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        VideoAdapter adapter = new VideoAdapter(context,data);
        mRecyclerView.setAdapter(adapter);
        // When a row is recycled and its player is the manager's current one, that player is
        // released, so the reused view does not keep playing old content.
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((VideoAdapter.VideoViewHolder)holder).mVideoPlayer;
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // Releases the current player when the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    /**
     * The hosting screen can call this first; it returns whatever the player manager reports for
     * the back press.
     */
    public boolean onBackPressed() {
        return NiceVideoPlayerManager.instance().onBackPressd();
    }

    @Override
    public void showSuccess(PhotoEntityListPage data) {
        // Each list entry becomes one Video in the same order, so an empty page gives an empty
        // list.
        List<Video> v = new ArrayList<>();
        List<PhotoEntityListPage.PageBean.ListBean> bean = data.getPage().getList();
        for (int i=0;i<bean.size();i++){
            v.add(new Video(DateUtils.format(TimeUtils.string2Date(bean.get(i).getCreatetime())), "http://www.api.example:8081/artschool/api/photo/" + bean.get(i).getUploadId()));
        }
        init(v);
    }

    @Override
    public void showError(NetError error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video;
    }

    @Override
    public ImagePresent newP() {
        return new ImagePresent();
    }

    @Override
    public void onStateOnClick(View v) {

    }
    public static VideoFragment newInstance() {
        return new VideoFragment();
    }
}
