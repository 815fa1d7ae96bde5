package com.dortatra.artschool.mobile.net;

import android.os.Looper;

import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.entity.widoffice.CpsActionParam;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMSControl;
import com.dortatra.artschool.mobile.entity.widoffice.CpsResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The office socket link (RxSocketService over RxSocket) against the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class RxSocketServiceTest {

    private Store store;

    @Before
    public void startServers() {
        store = StubServers.reset();
    }

    @After
    public void disconnect() {
        RxSocketService.socket_disConnect();
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = check.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void handshakeThenLampControlIsAnsweredAndKept() throws Exception {
        Robolectric.buildService(RxSocketService.class).create().startCommand(0, 1);
        RxSocketService.socketConnect();
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        String auth = waitFor(() -> {
            String v = setting.getStringPreferences("pktype_String");
            return v != null && v.contains("auth_code") ? v : null;
        });
        assertNotNull(auth);

        List<String> read = new ArrayList<>();
        RxSocketService.getReadData().subscribe(read::add);
        CpsMessageModel control = new CpsMessageModel();
        control.move = "1";
        CpsActionParam message = new CpsActionParam();
        message.resource = "lamp1";
        message.action_type = PDefine.ACTION_TYPE_REQUEST + "";
        message.action_subject = "CONTROL_BULB";
        message.action_param = control;
        CpsPMSControl pms = new CpsPMSControl();
        JRelolver.inflateEntity(pms, auth);
        pms.message = message;
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, new Gson().toJson(pms));

        String reply = waitFor(() -> read.isEmpty() ? null : read.get(0));
        assertNotNull(reply);
        CpsMessage answer = new CpsMessage();
        JRelolver.inflateEntity(answer, reply);
        assertEquals("lamp1opt", answer.action_subject);
        CpsResult state = new CpsResult();
        JRelolver.inflateEntity(state, answer.action_param);
        assertEquals("1", state.bulb_state);
        synchronized (store) {
            assertEquals("1", Store.str(store.find("devices", "resid", "lamp1"), "move"));
        }
    }
}
