/*
 * Covers the campus map screen, whose web page calls back into WitOfficeActivity, and the screens
 * it starts. map() logs in as the leader, creates and starts RxSocketService through Robolectric,
 * opens the map and clears recorded starts. Tests then call the page's entry points
 * (fun1FromAndroid, onQueryTextSubmit, queryAreaResource) directly or click menu items. Child
 * screens are built from the recorded intents, and their results go back through receiveResult.
 * The map's handling of a returned pick is then checked through the URL last loaded in its
 * WebView.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.net.RxSocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus map (WitOfficeActivity) and the screens it opens: devices, area cameras, resource types, layers. */
@RunWith(RobolectricTestRunner.class)
public class WitOfficeTest {

    /**
     * The URL the map's WebView must load; the test also fetches it to read the page's links.
     */
    private static final String MAP = "http://www.demo-server.example:8081/ZNZBGKCPS/appuser/parkMap?APPLYEXAMPLE_ID=YOUR_APPLYEXAMPLE_ID";

    private static WitOfficeActivity map() throws Exception {
        TestSupport.logIn(TestSupport.LEADER);
        // Starts the socket service directly instead of through connectSocket; startCommand(0, 1)
        // passes flags 0 and start id 1.
        Robolectric.buildService(RxSocketService.class).create().startCommand(0, 1);
        WitOfficeActivity map = TestSupport.open(WitOfficeActivity.class, null);
        shadowOf(map).clearNextStartedActivities();
        return map;
    }

    @After
    public void disconnect() {
        RxSocketService.socket_disConnect();
    }

    /**
     * Waits for exactly count rows, then lays the list out so that holders for rows within 4000
     * pixels can be found.
     */
    private static RecyclerView rows(Activity screen, int count) throws Exception {
        RecyclerView list = ((XRecyclerContentLayout) screen.findViewById(R.id.contentLayout)).getRecyclerView();
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == count));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_id).performClick();
    }

    @Test
    public void theMapsDevicesOpenTheirScreens() throws Exception {
        WitOfficeActivity map = map();
        WebView page = (WebView) map.findViewById(R.id.map_webView);
        assertEquals(MAP, shadowOf(page).getLastLoadedUrl());
        // File access must be off in the map WebView's settings.
        assertFalse("the page's script reaches no local files", page.getSettings().getAllowFileAccess());
        String html;
        // The page is read over HTTP to confirm it holds the call the test then makes by hand.
        try (InputStream in = new URL(MAP).openStream()) {
            html = new String(TestSupport.readAll(in), StandardCharsets.UTF_8);
        }
        // The page must link bulb1, of type resourcebulb, on map sk1.
        assertTrue(html.contains("myObj.fun1FromAndroid('bulb1','resourcebulb','sk1')"));

        // what the page's links call
        String[][] devices = {{"bulb1", "resourcebulb", BulbActivity.class.getName()},
                {"curtain1", "resourcecurtain", ResourceCurtainActivity.class.getName()},
                {"cam1", "resourcecamera", CameraInfoActivity.class.getName()},
                {"pm1", "resourcepm25", PM25Activity.class.getName()}};
        ShadowActivity screen = shadowOf(map);
        for (String[] d : devices) {
            // Each device type must start its own screen with resid passed through. Every call is
            // checked against the next recorded start.
            map.fun1FromAndroid(d[0], d[1], "sk1");
            Intent next = screen.getNextStartedActivity();
            assertEquals(d[2], next.getComponent().getClassName());
            assertEquals(d[0], next.getStringExtra("resid"));
        }
        // resourcewatermeter has no screen, so the call starts nothing.
        map.fun1FromAndroid("w1", "resourcewatermeter", "sk1");
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void searchAndResourceTypeFilterTheMap() throws Exception {
        WitOfficeActivity map = map();
        WebView page = (WebView) map.findViewById(R.id.map_webView);
        map.onQueryTextSubmit("走廊");
        // A search calls searchApp with the text first and an empty type second.
        assertEquals("javascript:searchApp('走廊','')", shadowOf(page).getLastLoadedUrl());

        ShadowActivity screen = shadowOf(map);
        screen.clickMenuItem(R.id.ab_classify);
        // The classify item starts ResourceTypeActivity for a result; the recorded intent is used
        // to build that screen.
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        ResourceTypeActivity types = Robolectric.buildActivity(ResourceTypeActivity.class, pick.intent).setup().get();
        RecyclerView list = rows(types, 4);
        // Row 1 of the four types is the curtain type, whose id rt2 must reach the map.
        assertEquals("电动窗帘", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.type_name)).getText().toString());
        tap(list, 1);
        ShadowActivity chosen = shadowOf(types);
        // Hands the type screen's result code and intent to the map, as a return from that screen
        // would.
        screen.receiveResult(pick.intent, chosen.getResultCode(), chosen.getResultIntent());
        // The chosen type fills searchApp's second argument, leaving the search text empty.
        assertEquals("javascript:searchApp('','rt2')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anAreasCamerasPlayInTheWebPlayer() throws Exception {
        WitOfficeActivity map = map();
        // Area a1 leads to a camera list holding one camera, cam1.
        map.queryAreaResource("a1");
        Intent next = shadowOf(map).getNextStartedActivity();
        SelectCameraListActivity cameras = Robolectric.buildActivity(SelectCameraListActivity.class, next).setup().get();
        tap(rows(cameras, 1), 0);

        Intent play = shadowOf(cameras).getNextStartedActivity();
        PlayCameraVideoActivity player = Robolectric.buildActivity(PlayCameraVideoActivity.class, play).setup().get();
        assertEquals("大一班摄像头", ((TextView) player.findViewById(R.id.resource_name)).getText().toString());
        assertEquals("教学楼一层大一班", ((TextView) player.findViewById(R.id.location)).getText().toString());
        // The player's WebView URL must end with the chosen camera's ResourceID.
        assertTrue(shadowOf((WebView) player.findViewById(R.id.videoWebView)).getLastLoadedUrl().endsWith("&ResourceID=cam1"));
    }

    @Test
    public void aChosenLayerGoesToTheVoiceAssistant() throws Exception {
        WitOfficeActivity map = map();
        ShadowActivity screen = shadowOf(map);
        screen.clickMenuItem(R.id.ab_select_coverage);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The layer pick uses request code 2.
        assertEquals(2, pick.requestCode);
        SelectCoverageActivity layers = Robolectric.buildActivity(SelectCoverageActivity.class, pick.intent).setup().get();
        // Of the two layers, the second one (row 1) is picked.
        tap(rows(layers, 2), 1);
        screen.receiveResult(pick.intent, shadowOf(layers).getResultCode(), shadowOf(layers).getResultIntent());

        screen.clickMenuItem(R.id.ab_speak);
        Intent speak = screen.getNextStartedActivity();
        assertEquals(OfficeSpeakActivity.class.getName(), speak.getComponent().getClassName());
        // The picked layer sk2 reaches the assistant as sk_map, which works only because the
        // result was delivered before ab_speak was clicked.
        assertEquals("sk2", speak.getStringExtra("sk_map"));
    }
}
