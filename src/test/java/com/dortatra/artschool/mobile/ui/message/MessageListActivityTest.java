/*
 * Checks the message list reached from the main screen's switch button, using messages added to
 * the stub store through CoreRoutes.addMessage. openFromMain confirms that the button starts
 * MessageListActivity and then opens that screen itself. tap scrolls a row into place and returns
 * the intent its click started. One test checks ordering and where each message type leads; the
 * other covers an account with no messages and paging past the first 20.
 */
package com.dortatra.artschool.mobile.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.ui.leave.EditMessageActivity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.CoreRoutes;
import stubserver.Store;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The messages (MessageListActivity, api/message/getMessage), opened from Main's message button. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private static MessageListActivity openFromMain() throws Exception {
        MainActivity main = TestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.btn_switchover).performClick();
        TestSupport.settle();
        // Robolectric only records the start, so after checking the target class the screen is
        // opened directly.
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return TestSupport.open(MessageListActivity.class, null);
    }

    private static XRecyclerContentLayout content(MessageListActivity screen) {
        return screen.findViewById(R.id.contentLayout);
    }

    /**
     * Builds the extra data whose type field decides where a tapped message leads. In the first
     * test, 10017 opens EditMessageActivity and 10001 opens LiveListActivity.
     */
    private static JsonObject type(String type) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        return data;
    }

    /** Taps a row; the screen it opened. */
    private static Intent tap(MessageListActivity screen, int row) throws Exception {
        RecyclerView list = content(screen).getRecyclerView();
        // Scrolling and settling first lets the holder for a row beyond the first screen be
        // attached before it is looked up.
        list.scrollToPosition(row);
        TestSupport.settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newestFirstAndATapOpensWhatTheMessageIsAbout() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        // The message is for u_p1 with type 10017; its returned msgId is later compared with the
        // intent's extra.
        JsonObject asked = CoreRoutes.addMessage(StubServers.start(), "u_p1", "请补充请假材料", "请上传病历", type("10017"));
        MessageListActivity screen = openFromMain();
        RecyclerView list = content(screen).getRecyclerView();
        // Two seeded messages plus the one just added make 3, and the new one heads the list, so
        // the newest comes first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("请补充请假材料", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_title)).getText().toString());

        Intent edit = tap(screen, 0);
        assertEquals(EditMessageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("请上传病历", edit.getStringExtra("context"));
        assertEquals(asked.get("msgId").getAsString(), edit.getStringExtra("msgid"));
        // isStates must be yes for this message; content and msgid come from the added record.
        assertEquals("yes", edit.getStringExtra("isStates"));
        assertEquals(LiveListActivity.class.getName(), tap(screen, 1).getComponent().getClassName()); // 六一文艺汇演, type 10001
    }

    @Test
    public void morePagesComeWhenScrolledAndNoneShowsEmpty() throws Exception {
        TestSupport.logIn("13800000002");
        MessageListActivity none = openFromMain();
        // This account has no messages, so the list shows its empty state rather than the error
        // state.
        assertEquals(XRecyclerContentLayout.STATE_EMPTY, content(none).getDisplayState());

        Store store = StubServers.start();
        // 25 messages exceed the first page of 20, leaving 5 for the second page.
        for (int i = 1; i <= 25; i++) {
            CoreRoutes.addMessage(store, "u_p2", "成长相册 " + i, "新照片", type("10002"));
        }
        MessageListActivity screen = TestSupport.open(MessageListActivity.class, null);
        RecyclerView list = content(screen).getRecyclerView();
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers the next page; the wait ends once 20 + 5 = 25 rows
        // are present.
        list.scrollBy(0, 100000);
        assertNotNull(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25));
    }
}
