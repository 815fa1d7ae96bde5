/*
 * Drives the broadcast set-up screen end to end under Robolectric against the stub server. Each
 * test first reaches PushSettingActivity from the live list as a teacher. It then either enters a
 * title and a cover and checks both the room the server stored and the publisher it starts, or
 * leaves the title empty and checks the refusal. The setup opens the screen itself after checking
 * the launch intent, so every test starts with a fresh activity and an empty queue of started
 * activities.
 */
package com.dortatra.artschool.mobile.ui.push;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.push.LivePublisherActivity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.dortatra.artschool.mobile.ui.user.Pictures;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Starting a live broadcast (PushSettingActivity, api/addLiveUrl), from the live list's more button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen shows the picked cover (ImageView.setImageURI decodes it)
public class PushSettingActivityTest {

    /**
     * The screen under test, replaced by the setup before each test.
     */
    private PushSettingActivity screen;

    @Before
    public void openFromTheLiveList() throws Exception {
        TestSupport.logIn(TestSupport.TEACHER);
        LiveListActivity lives = TestSupport.open(LiveListActivity.class, null);
        lives.findViewById(R.id.more_btn).performClick();
        TestSupport.settle();
        // Only the class the more button asks for is checked; that intent is not reused, because
        // the screen is opened separately on the next line.
        assertEquals(PushSettingActivity.class.getName(), shadowOf(lives).getNextStartedActivity().getComponent().getClassName());
        screen = TestSupport.open(PushSettingActivity.class, null);
        // Drops whatever the screen queued while opening, so later getNextStartedActivity calls
        // see only what the push button starts.
        shadowOf(screen).clearNextStartedActivities();
    }

    @Test
    public void titledBroadcastWithCoverOpensThePublisher() throws Exception {
        ((EditText) screen.findViewById(R.id.liveTitle)).setText("大一班手工课");
        screen.findViewById(R.id.btn_cover).performClick();
        TestSupport.settle();
        // Takes the first choice of the cover dialog, then feeds a photo back to the screen as the
        // result of request 100.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Pictures.pick(screen, 100, Pictures.photo("cover.png"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cover_image).getVisibility());

        screen.findViewById(R.id.btn_push).performClick();
        // The publisher is started only after the push, so it is awaited; the setup's clearing
        // ensures the intent found is this one.
        Intent publisher = TestSupport.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(LivePublisherActivity.class.getName(), publisher.getComponent().getClassName());
        // The stored room is looked up by the teacher's user id, u_t1.
        JsonObject room = StubServers.start().find("liveRooms", "userid", "u_t1");
        assertEquals("大一班手工课", room.get("title").getAsString());
        // No location was chosen on the screen, so the stored value is the default text checked
        // here.
        assertEquals("不显示位置", room.get("location").getAsString());
        // The publisher gets the push address the server stored for the room, under the URL extra.
        assertEquals(room.get("pushUrl").getAsString(), publisher.getStringExtra("URL"));
        // The uploaded cover is kept by the stub server under a path that ends in the new room's
        // id.
        assertNotNull(StubServers.start().file("/artschool/api/live/cover/" + room.get("liveId").getAsString()));

        // Opening the publisher with the same extras checks that the title reaches its screen.
        LivePublisherActivity live = TestSupport.open(LivePublisherActivity.class, publisher.getExtras());
        assertEquals("大一班手工课", ((TextView) live.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void untitledBroadcastIsRefused() throws Exception {
        screen.findViewById(R.id.btn_push).performClick();
        TestSupport.settle();
        // An empty title stops the push with this alert, and nothing is started.
        assertEquals("直播标题不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The loading view is expected to stay hidden after the refusal.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }
}
