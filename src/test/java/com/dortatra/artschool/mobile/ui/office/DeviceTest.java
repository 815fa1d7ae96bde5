/*
 * Drives the office device screens (lamp, curtain, PM2.5 sensor, camera) as the leader. The socket
 * is connected before each test and disconnected after it. Each screen is opened with a bundle
 * naming the device's resid and the map sk1. Assertions wait for the screen text to match the stub
 * store's devices and cameraBindings records, and after a button press they wait for the store
 * itself to change. The store field is shared by connect, the state helper and inline checks, and
 * every access to it is made inside synchronized (store).
 */
package com.dortatra.artschool.mobile.ui.office;

import android.os.Bundle;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.net.RxSocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.view.LineChartView;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.text;
import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The device screens the campus map opens (lamp, curtain, PM2.5, camera), with the office socket connected. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * The stub server's store, set in connect and read by state and the binding check.
     */
    private Store store;

    @Before
    public void connect() throws Exception {
        TestSupport.logIn(TestSupport.LEADER);
        store = StubServers.start();
        assertNotNull(TestSupport.connectSocket());
    }

    @After
    public void disconnect() {
        RxSocketService.socket_disConnect();
    }

    /**
     * Extras the device screens read: resid selects the device and skmap_id the map it belongs to.
     */
    private static Bundle device(String resid) {
        Bundle b = new Bundle();
        b.putString("resid", resid);
        b.putString("skmap_id", "sk1");
        return b;
    }

    /**
     * Reads one string field of the device record with that resid, under the store's lock. Tests
     * poll it for fields such as move and open_or_close.
     */
    private String state(String resid, String field) {
        synchronized (store) {
            return Store.str(store.find("devices", "resid", resid), field);
        }
    }

    @Test
    public void theLampIsSwitchedOn() throws Exception {
        BulbActivity corridor = TestSupport.open(BulbActivity.class, device("bulb2"));
        // bulb2 starts with its status shown as 打开 in the seed data, while bulb1 starts as 关闭.
        assertNotNull(waitFor(() -> "打开".equals(text(corridor, R.id.resource_status))));
        BulbActivity lamp = TestSupport.open(BulbActivity.class, device("bulb1"));
        assertNotNull(waitFor(() -> "关闭".equals(text(lamp, R.id.resource_status))));
        assertEquals("大一班教室灯", text(lamp, R.id.resource_name));
        // The counter shows 1/2, the first of two cameras for this lamp.
        assertEquals("监控视频（1/2）", text(lamp, R.id.camera_size));

        lamp.findViewById(R.id.bulb_on).performClick();
        // The press must set bulb1's move field to 1 in the store, and only then is the on text
        // awaited.
        assertNotNull(waitFor(() -> "1".equals(state("bulb1", "move"))));
        assertNotNull(waitFor(() -> "打开".equals(text(lamp, R.id.resource_status))));
    }

    @Test
    public void theShownCameraIsBoundToTheLamp() throws Exception {
        BulbActivity lamp = TestSupport.open(BulbActivity.class, device("bulb1"));
        assertNotNull(waitFor(() -> "监控视频（1/2）".equals(text(lamp, R.id.camera_size))));
        // right_btn moves the shown camera to the second one.
        lamp.findViewById(R.id.right_btn).performClick();
        assertEquals("一层走廊摄像头", text(lamp, R.id.camera_name));
        // a second tap in the same frame is dropped (ButterKnife's debouncing)
        TestSupport.settle();
        // Binding must store the shown camera, cam2, as deploy_resource_id of bulb1's
        // cameraBindings record.
        lamp.findViewById(R.id.banding_btn).performClick();
        assertNotNull(waitFor(() -> {
            synchronized (store) {
                return "cam2".equals(Store.str(store.find("cameraBindings", "resource_id", "bulb1"), "deploy_resource_id"));
            }
        }));

        // A fresh screen for the same lamp must open on the bound camera rather than the first
        // one.
        BulbActivity again = TestSupport.open(BulbActivity.class, device("bulb1"));
        assertNotNull(waitFor(() -> "一层走廊摄像头".equals(text(again, R.id.camera_name))));
    }

    @Test
    public void theCurtainIsOpened() throws Exception {
        ResourceCurtainActivity curtain = TestSupport.open(ResourceCurtainActivity.class, device("curtain1"));
        assertNotNull(waitFor(() -> "大一班窗帘".equals(text(curtain, R.id.resource_name))));
        curtain.findViewById(R.id.btn_on).performClick();
        // The toast is checked right after the click, before the store change is awaited.
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(waitFor(() -> "1".equals(state("curtain1", "open_or_close"))));
        // relay_address in curtain1's record must read 1 once open_or_close has changed.
        assertEquals("1", state("curtain1", "relay_address"));
    }

    @Test
    public void pm25ShowsTheReadingWeatherAndHistory() throws Exception {
        PM25Activity pm = TestSupport.open(PM25Activity.class, device("pm1"));
        assertNotNull(waitFor(() -> "42".equals(text(pm, R.id.pm25_value))));
        assertEquals("空气优", text(pm, R.id.air_limit));
        assertNotNull(waitFor(() -> "长沙".equals(text(pm, R.id.forecast_city))));
        LineChartView chart = (LineChartView) pm.findViewById(R.id.lvc_main);
        assertNotNull(waitFor(() -> chart.getLineChartData().getLines().size() > 0
                && chart.getLineChartData().getLines().get(0).getValues().size() == 5));
        // The third of the five history points must have y equal to 62, within 0.01.
        assertEquals(62f, chart.getLineChartData().getLines().get(0).getValues().get(2).getY(), 0.01f);

        synchronized (store) {
            // A fractional reading of 35.5 is written before reopening. The screen must round it
            // to 36 and still give the same air-quality label.
            store.find("devices", "resid", "pm1").addProperty("pm25_value", "35.5");
        }
        PM25Activity decimal = TestSupport.open(PM25Activity.class, device("pm1"));
        assertNotNull(waitFor(() -> "36".equals(text(decimal, R.id.pm25_value))));
        assertEquals("空气优", text(decimal, R.id.air_limit));
    }

    @Test
    public void aMapCameraShowsItsDetailsAndAnUnknownOneIsRefused() throws Exception {
        CameraInfoActivity camera = TestSupport.open(CameraInfoActivity.class, device("cam3"));
        assertNotNull(waitFor(() -> "中一班摄像头".equals(text(camera, R.id.camera_name))));
        assertEquals("可用", text(camera, R.id.camera_status));

        // An unknown resid gets no details; the screen answers with the not-found toast instead.
        TestSupport.open(CameraInfoActivity.class, device("nope"));
        assertNotNull(waitFor(() -> "没有该摄像头".equals(ShadowToast.getTextOfLatestToast())));
    }
}
