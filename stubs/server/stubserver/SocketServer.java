/*
 * Stand-in for the office socket server (coded at 203.0.113.10:9010) that net/RxSocket and
 * net/RxSocketService talk to. Frames as PreferencesUtil.returnWrite builds them: 4-byte body
 * length, 4-byte packet type (PDefine.PACK_TYPE_*), UTF-8 JSON body.
 * - On connect it sends a session packet (type 2: session_id); the client answers with an auth
 *   packet (type 3: resource_id, client_type, model_id) and gets one back carrying its auth_code,
 *   which the client copies into every data packet. A data packet with another auth_code is
 *   refused (type 4, PDefine.ERROR_AUTHCODE_INVALID).
 * - Data packets (type 1) carry a message {resource, action_type, action_subject, action_param,
 *   action_number}: LISTION_ADD / LISTION_REMOVE "STATE_CHANGE" subscribe the connection to a
 *   resource (and send its state at once); REQUEST CONTROL_BULB / CONTROL_MOVE store the
 *   action_param as the device's new state, answer the sender (RESPONSE, subject resid + "opt")
 *   and tell the resource's listeners (BROADCAST, subject resid).
 * Device states are rows of the store's table "devices" {resid, ...state} (seeded in
 * seed-office.json); a row is made on the first control of an unknown resource. Every packet the
 * app reads is a CpsMessageModel whose data is a CpsMessage whose action_param is the JSON of a
 * CpsResult.
 */
package stubserver;

import com.dortatra.artschool.mobile.common.utils.office.NumberUtil;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.utils.office.PreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class SocketServer {

    private final Store store;
    private final ServerSocket server;
    private final Set<Conn> conns = new CopyOnWriteArraySet<>();
    /** resid -> connections listening to its STATE_CHANGE. */
    private final Map<String, Set<Conn>> listeners = new HashMap<>();

    public SocketServer(Store store, int port) throws IOException {
        this.store = store;
        this.server = bind(port);
        Thread t = new Thread(this::acceptLoop, "stubserver-socket");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    private static ServerSocket bind(int port) throws IOException {
        long until = System.currentTimeMillis() + 1000L * Integer.getInteger("stubserver.bind.wait", 120);
        while (true) {
            try {
                return new ServerSocket(port, 50, InetAddress.getByName(StubServers.HOST));
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                System.err.println("stubserver: socket port " + port + " is busy, waiting");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(c::run, "stubserver-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Conn {
        final Socket socket;
        final String sessionId = UUID.randomUUID().toString().replace("-", "");
        String authCode;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                // As from a distant server: the app subscribes to its reader only after connecting
                // (net/RxSocketService.socket_threadInitial), so an instant packet would be lost.
                Thread.sleep(300);
                JsonObject session = new JsonObject();
                session.addProperty("session_id", sessionId);
                send(PDefine.PACK_TYPE_SESSION, session);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[8];
                while (true) {
                    in.readFully(head);
                    int len = NumberUtil.byte4ToInt(head, 0);
                    int type = NumberUtil.byte4ToInt(head, 4);
                    byte[] body = new byte[len];
                    in.readFully(body);
                    String text = new String(body, StandardCharsets.UTF_8);
                    if (type == PDefine.PACK_TYPE_AUTH) {
                        auth(new JsonParser().parse(text).getAsJsonObject());
                    } else if (type == PDefine.PACK_TYPE_DATA) {
                        data(new JsonParser().parse(text).getAsJsonObject());
                    }
                    // heartbeats (type 0) need no answer
                }
            } catch (IOException | RuntimeException | InterruptedException e) {
                close();
            }
        }

        void auth(JsonObject pms) throws IOException {
            authCode = UUID.randomUUID().toString().replace("-", "");
            JsonObject reply = new JsonObject();
            reply.addProperty("session_id", sessionId);
            reply.addProperty("auth_code", authCode);
            for (String k : new String[]{"resource_id", "client_type", "model_id"}) {
                if (pms.has(k)) {
                    reply.add(k, pms.get(k));
                }
            }
            send(PDefine.PACK_TYPE_AUTH, reply);
        }

        void data(JsonObject pms) throws IOException {
            if (authCode == null || !authCode.equals(Store.str(pms, "auth_code"))) {
                JsonObject refuse = new JsonObject();
                refuse.addProperty("status", String.valueOf(PDefine.ERROR_AUTHCODE_INVALID));
                refuse.addProperty("message", "auth_code invalid");
                send(PDefine.PACK_TYPE_REFUSE, refuse);
                return;
            }
            JsonElement m = pms.get("message");
            if (m == null || !m.isJsonObject()) {
                return;
            }
            JsonObject msg = m.getAsJsonObject();
            String resid = Store.str(msg, "resource");
            String action = Store.str(msg, "action_type");
            if (resid == null || action == null) {
                return;
            }
            if (action.equals(PDefine.ACTION_TYPE_LISTION_ADD + "")) {
                JsonObject state;
                synchronized (store) {
                    listeners.computeIfAbsent(resid, k -> new CopyOnWriteArraySet<>()).add(this);
                    state = device(resid, false);
                }
                if (state != null) {
                    send(PDefine.PACK_TYPE_DATA, packet(resid, PDefine.ACTION_TYPE_BROADCAST, resid, null, stateParam(state)));
                }
            } else if (action.equals(PDefine.ACTION_TYPE_LISTION_REMOVE + "")) {
                synchronized (store) {
                    Set<Conn> set = listeners.get(resid);
                    if (set != null) {
                        set.remove(this);
                    }
                }
            } else if (action.equals(PDefine.ACTION_TYPE_REQUEST + "")) {
                JsonObject state;
                Set<Conn> targets;
                synchronized (store) {
                    state = device(resid, true);
                    JsonElement p = msg.get("action_param");
                    if (p != null && p.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
                            state.add(e.getKey(), e.getValue());
                        }
                    }
                    targets = new HashSet<>(listeners.getOrDefault(resid, new HashSet<>()));
                }
                send(PDefine.PACK_TYPE_DATA, packet(resid, PDefine.ACTION_TYPE_RESPONSE, resid + "opt",
                        Store.str(msg, "action_number"), replyParam(state)));
                String change = packet(resid, PDefine.ACTION_TYPE_BROADCAST, resid, null, stateParam(state));
                for (Conn c : targets) {
                    c.sendQuietly(PDefine.PACK_TYPE_DATA, change);
                }
            }
        }

        void send(int type, JsonObject body) throws IOException {
            send(type, body.toString());
        }

        synchronized void send(int type, String body) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(PreferencesUtil.returnWrite(type, body));
            out.flush();
        }

        void sendQuietly(int type, String body) {
            try {
                send(type, body);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            synchronized (store) {
                for (Set<Conn> set : listeners.values()) {
                    set.remove(this);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The device row of resid; made when create is set and there is none. */
    private JsonObject device(String resid, boolean create) {
        JsonObject row = store.find("devices", "resid", resid);
        if (row == null && create) {
            row = new JsonObject();
            row.addProperty("resid", resid);
            store.insert("devices", row);
        }
        return row;
    }

    /**
     * The state as the STATE_CHANGE listeners read it: the stored fields, and for a lamp
     * bulb_state "0" when it is on (ui/office/BulbActivity.readSocketData,
     * OfficeSpeakActivity.readSocketData read "0" as on).
     */
    private static JsonObject stateParam(JsonObject state) {
        JsonObject p = state.deepCopy();
        if (state.has("move")) {
            p.addProperty("bulb_state", "1".equals(Store.str(state, "move")) ? "0" : "1");
        }
        return p;
    }

    /**
     * The state as the sender of a control reads the answer: for a lamp bulb_state is the move it
     * asked for, "1" on (BulbActivity.OnOffBurner reads "1" as on).
     */
    private static JsonObject replyParam(JsonObject state) {
        JsonObject p = state.deepCopy();
        if (state.has("move")) {
            p.addProperty("bulb_state", Store.str(state, "move"));
        }
        return p;
    }

    /** A data packet's body: a CpsMessageModel whose data is the CpsMessage's JSON text. */
    private static String packet(String resid, int actionType, String subject, String number, JsonObject param) {
        JsonObject message = new JsonObject();
        message.addProperty("action_type", actionType + "");
        message.addProperty("action_subject", subject);
        message.addProperty("resource", resid);
        if (number != null) {
            message.addProperty("action_number", number);
        }
        message.addProperty("action_param", param.toString());
        JsonObject model = new JsonObject();
        model.addProperty("source_model_id", "cpsserver");
        model.addProperty("source_resource_id", resid);
        model.addProperty("data", message.toString());
        return model.toString();
    }
}
