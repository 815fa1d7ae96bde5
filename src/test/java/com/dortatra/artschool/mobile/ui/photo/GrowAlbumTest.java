/*
 * Checks a parent's growth album for child ch1: the list of days, a day's photo and video tabs,
 * and the case with no photos. The first test seeds a video for another child, ch2, on the same
 * day, so the day screen must filter by child. PhotoActivity is built from the intent the album
 * started. Its fragmentList holds the image fragment at index 0 and the video fragment at index 1.
 * The second test deletes every ch1 album photo before opening.
 */
package com.dortatra.artschool.mobile.ui.photo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.adapter.photo.VideoAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The parent's growth album (GrowAlbumActivity) and one day of it (PhotoActivity: ImageFragment, VideoFragment). */
@RunWith(RobolectricTestRunner.class)
public class GrowAlbumTest {

    @Test
    public void parentOpensADayOfTheAlbumWithItsPhotosAndVideos() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        // another child's video of the same day
        StubServers.start().insert("albumPhotos", new Gson().fromJson(
                "{uploadId: 'ap9', childId: 'ch2', type: 'video', fileName: 'ap9.mp4', createtime: '2019-05-06 16:00:00'}", JsonObject.class));
        GrowAlbumActivity album = TestSupport.open(GrowAlbumActivity.class, null);
        RecyclerView list = ((XRecyclerContentLayout) album.findViewById(R.id.contentLayout)).getRecyclerView();
        // ch1 has photos on two days, newest first
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        // Layout is needed before the holders for rows 0 and 1 can be looked up.
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder older = list.findViewHolderForAdapterPosition(1);
        // Row 1 is the older day, shown as the date plus its weekday.
        assertEquals("2019-05-06 星期一", ((TextView) older.itemView.findViewById(R.id.photo_date)).getText().toString());
        // Cleared just before the tap, so the next recorded start is the one the tap made.
        shadowOf(album).clearNextStartedActivities();
        older.itemView.findViewById(R.id.layout_id).performClick();

        Intent day = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), day.getComponent().getClassName());
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, day).setup().get();
        ImageFragment images = (ImageFragment) photos.fragmentList.get(0);
        VideoFragment videos = (VideoFragment) photos.fragmentList.get(1);
        // that day's two photos of the child, and its video, not another child's
        assertNotNull(waitFor(() -> images.getAdapter().getItemCount() == 2));
        RecyclerView videoList = (RecyclerView) videos.getView().findViewById(R.id.recycler_view);
        // The video list's adapter may not be set yet, so the wait checks for null before
        // counting. One video is expected because ap9 belongs to ch2.
        assertNotNull(waitFor(() -> videoList.getAdapter() != null && videoList.getAdapter().getItemCount() == 1));
        // An exact class check: the video tab must use VideoAdapter itself.
        assertEquals(VideoAdapter.class, videoList.getAdapter().getClass());
    }

    @Test
    public void aChildWithoutPhotosGetsTheNoPhotoMessage() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        Store store = StubServers.start();
        synchronized (store) {
            // All of ch1's photos are removed under a single hold of the store's lock.
            for (JsonObject p : store.findAll("albumPhotos", "childId", "ch1")) {
                store.remove("albumPhotos", p);
            }
        }
        GrowAlbumActivity album = TestSupport.open(GrowAlbumActivity.class, null);
        XRecyclerContentLayout content = (XRecyclerContentLayout) album.findViewById(R.id.contentLayout);
        // An album without photos shows the error state with its own message, not the empty state.
        assertNotNull(waitFor(() -> content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("没有照片！", ((TextView) content.findViewById(R.id.widget_state_msg)).getText().toString());
    }
}
