/*
 * Exercises the live-room list as a parent and as a teacher against the stub server's data. Each
 * test logs a role in, opens the list and checks what a tap starts. A parent's row leads to a
 * LivePlayerActivity, which the test builds from the captured intent. A teacher's title-bar button
 * leads to PushSettingActivity. The third test removes the first liveRooms row (the one room the
 * parent test expects) before opening, so the list must fall back to its error state and message.
 */
package com.dortatra.artschool.mobile.ui.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.play.LivePlayerActivity;
import com.dortatra.artschool.mobile.ui.push.PushSettingActivity;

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

/** The live rooms (LiveListActivity): watching a room, starting a broadcast, no room open. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    /**
     * Logs the given mobile number in and opens the list. It then drops any activity starts queued
     * while opening, so the next getNextStartedActivity returns only what the test's own tap
     * started.
     */
    private static LiveListActivity rooms(String mobile) throws Exception {
        TestSupport.logIn(mobile);
        LiveListActivity rooms = TestSupport.open(LiveListActivity.class, null);
        shadowOf(rooms).clearNextStartedActivities();
        return rooms;
    }

    @Test
    public void parentWatchesARoom() throws Exception {
        LiveListActivity rooms = rooms(TestSupport.PARENT);
        // A parent gets no broadcast entry, so the more icon is hidden; the teacher test checks
        // the opposite.
        assertEquals(View.GONE, rooms.findViewById(R.id.more_icon).getVisibility());
        RecyclerView list = ((XRecyclerContentLayout) rooms.findViewById(R.id.contentLayout)).getRecyclerView();
        // Rows arrive asynchronously; the wait ends once the single seeded room is in the adapter.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // RecyclerView attaches view holders only after measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_id).performClick();

        Intent play = shadowOf(rooms).getNextStartedActivity();
        // A parent's tap must send PLAY_TYPE 2. Reading it with default 0 makes a missing extra
        // fail this check.
        assertEquals(2, play.getIntExtra("PLAY_TYPE", 0));
        // The player is built from the captured intent rather than launched, so these checks cover
        // the hand-off from list to player.
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, play).setup().get();
        assertEquals("大一班户外活动", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("rtmp://video.example/live/l1", ((TextView) player.findViewById(R.id.play_url)).getText().toString());
    }

    @Test
    public void teacherStartsABroadcast() throws Exception {
        LiveListActivity rooms = rooms(TestSupport.TEACHER);
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.more_icon).getVisibility());
        rooms.findViewById(R.id.more_btn).performClick();
        assertEquals(PushSettingActivity.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRoomOpenSaysSo() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        Store store = StubServers.start();
        // The table is changed while holding the store's monitor, as in every other store access
        // in these tests.
        synchronized (store) {
            store.table("liveRooms").remove(0);
        }
        // Opened only after the removal, so its first fetch sees an empty liveRooms table.
        LiveListActivity rooms = TestSupport.open(LiveListActivity.class, null);
        XRecyclerContentLayout content = (XRecyclerContentLayout) rooms.findViewById(R.id.contentLayout);
        // An empty room list is shown through the error state, not the empty state, with its own
        // message.
        assertNotNull(waitFor(() -> content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("还没有老师直播！", ((TextView) content.findViewById(R.id.widget_state_msg)).getText().toString());
    }
}
