/*
 * Connects RxSocketService to the stubserver socket server and sends a lamp control packet built
 * on the auth reply. It then checks both the reply read back from the socket and the device row
 * the server keeps. StubServers.reset supplies the Store before each test, and the static socket
 * is disconnected after each one so no link carries over to the next test.
 */
package com.dortatra.artschool.mobile.net;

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
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.connectSocket;
import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The office socket link (RxSocketService over RxSocket) against the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class RxSocketServiceTest {

    /**
     * Store returned by StubServers.reset; it is read under its own lock.
     */
    private Store store;

    @Before
    public void startServers() {
        store = StubServers.reset();
    }

    @After
    public void disconnect() {
        // RxSocketService keeps the link in static state, so disconnecting here lets the next
        // test's connectSocket start a new one.
        RxSocketService.socket_disConnect();
    }

    @Test
    public void handshakeThenLampControlIsAnsweredAndKept() throws Exception {
        // The auth reply text is kept because its fields are copied into the control packet below.
        String auth = connectSocket();
        assertNotNull(auth);

        List<String> read = new ArrayList<>();
        // Subscribes before sending so the reply is collected once it is read; each packet's text
        // is added to read.
        RxSocketService.getReadData().subscribe(read::add);
        CpsMessageModel control = new CpsMessageModel();
        control.move = "1";
        CpsActionParam message = new CpsActionParam();
        message.resource = "lamp1";
        message.action_type = PDefine.ACTION_TYPE_REQUEST + "";
        message.action_subject = "CONTROL_BULB";
        message.action_param = control;
        CpsPMSControl pms = new CpsPMSControl();
        // inflateEntity fills pms from the auth JSON first, and then message is set, so the
        // control goes out with the auth fields.
        JRelolver.inflateEntity(pms, auth);
        pms.message = message;
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, new Gson().toJson(pms));

        // Waits for the first packet read after the send.
        String reply = waitFor(() -> read.isEmpty() ? null : read.get(0));
        assertNotNull(reply);
        CpsMessage answer = new CpsMessage();
        JRelolver.inflateEntity(answer, reply);
        // The reply's subject is the resource name followed by opt, here lamp1opt.
        assertEquals("lamp1opt", answer.action_subject);
        CpsResult state = new CpsResult();
        JRelolver.inflateEntity(state, answer.action_param);
        assertEquals("1", state.bulb_state);
        // Reads the lamp1 row from devices under the store's lock; its move field should now hold
        // the value sent in the control.
        synchronized (store) {
            assertEquals("1", Store.str(store.find("devices", "resid", "lamp1"), "move"));
        }
    }
}
