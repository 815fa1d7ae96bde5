/*
 * Tests the voice assistant by feeding recognition results straight into
 * OfficeSpeakActivity.onResults, with no speech recognizer involved. openAssistant logs in as the
 * leader, connects the socket and opens the screen with a model_menu JSON and an empty sk_map. It
 * then reads the private bulbList field by reflection and waits until it is non-empty. lastReply
 * advances the main looper by 2.5 seconds so that delayed replies are posted, then lays out the
 * chat list and reads the last row's left text.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.net.RxSocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The voice assistant (OfficeSpeakActivity): a spoken lamp command goes out over the office socket. */
@RunWith(RobolectricTestRunner.class)
public class OfficeSpeakTest {

    private static final String MENU = "{\"APPLYEXAMPLE_ID\":\"YOUR_APPLYEXAMPLE_ID\",\"APPLY_ID\":\"YOUR_APPLY_ID\",\"NAME\":\"示例园区\"}";

    private OfficeSpeakActivity speak;

    @Before
    public void openAssistant() throws Exception {
        TestSupport.logIn(TestSupport.LEADER);
        assertNotNull(TestSupport.connectSocket());
        Bundle extras = new Bundle();
        extras.putString("model_menu", MENU);
        extras.putString("sk_map", "");
        speak = TestSupport.open(OfficeSpeakActivity.class, extras);
        // the lamps of the first layer arrive after the layer list
        Field lamps = OfficeSpeakActivity.class.getDeclaredField("bulbList");
        lamps.setAccessible(true);
        assertNotNull(waitFor(() -> !((List<?>) lamps.get(speak)).isEmpty()));
    }

    @After
    public void disconnect() {
        RxSocketService.socket_disConnect();
    }

    private void say(String words) {
        Bundle results = new Bundle();
        // One candidate phrase is passed in the bundle shape a recognizer callback delivers.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        results.putString("origin_result", "{}");
        speak.onResults(results);
    }

    /** The assistant's last words, once its delayed replies have been posted. */
    private String lastReply() {
        // 2500 ms of looper time lets replies posted with a delay reach the chat before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        RecyclerView chat = (RecyclerView) speak.findViewById(R.id.condition_list);
        chat.measure(0, 0);
        // A tall layout area lets the last row of a long chat be attached, so its holder can be
        // found.
        chat.layout(0, 0, 1080, 20000);
        // With no rows this is -1; the holder lookup then yields null and the read fails.
        int last = chat.getAdapter().getItemCount() - 1;
        return ((TextView) chat.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.left_text)).getText().toString();
    }

    @Test
    public void aSpokenCommandSwitchesTheLampGroupOn() throws Exception {
        // Asks to switch lamp group one on. bulb1's move must become 1 in the store, and the reply
        // must confirm that group 1 is on.
        say("打开第一组灯");
        Store store = StubServers.start();
        assertNotNull(waitFor(() -> {
            synchronized (store) {
                return "1".equals(Store.str(store.find("devices", "resid", "bulb1"), "move"));
            }
        }));
        assertNotNull(waitFor(() -> "当前第1组灯是打开的！".equals(lastReply())));
    }

    @Test
    public void anUnknownLampGroupIsAnswered() throws Exception {
        say("打开第五组灯");
        // Group five matches no loaded lamp, so the not-found reply is expected. No wait is needed
        // because lastReply already idles the looper.
        assertEquals("对不起！没有查询到这个灯", lastReply());
    }
}
