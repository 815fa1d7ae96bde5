/*
 * Starts the stand-ins for the servers the app talks to, on this machine: one HTTP server on
 * 127.0.0.1 answering the code's own ports (8081: school API, images, office server; 9100:
 * settings; 80: the weather host), each behind a Relay that lets through the request targets the
 * JDK's HttpServer would refuse, and the office socket server (SocketServer, port 9010 or
 * -Dstubserver.socket.port). The app's host names reach them through the hosts file beside this
 * folder (-Djdk.net.hosts.file=stubs/server/hosts); the socket's address goes to the app as the
 * System properties rxsocket.host / rxsocket.port (net/RxSocketService).
 * main() runs them on their own; tests call start() (idempotent) in-process, and reset() to get
 * the seeded store back.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServers {

    /** Each app area's endpoints; an area adds its Routes class here. */
    static Router.Routes[] routes() {
        return new Router.Routes[]{
                new CoreRoutes(),
                new WeatherRoutes(),
                new OfficeRoutes(),
                new VisitorRoutes(),
                new PickupRoutes(),
                new LeaveRoutes(),
        };
    }

    public static final int[] HTTP_PORTS = {8081, 9100, 80};
    public static final String HOST = System.getProperty("stubserver.bind", "127.0.0.1");

    /** The thread that owns the running servers and closes them when interrupted. It is found by
     * its name, so that a start() from another class loader (another Robolectric sandbox) can
     * stop them and start its own. */
    private static final String OWNER = "stubserver-owner";

    private static Thread owner;
    private static Store store;

    private StubServers() {
    }

    /** Starts the servers unless this class loader already runs them; returns the store. */
    public static synchronized Store start() {
        if (owner != null && owner.isAlive()) {
            return store;
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (OWNER.equals(t.getName())) {
                stopOwner(t);
            }
        }
        Store s = new Store();
        Router router = new Router(s);
        for (Router.Routes r : routes()) {
            r.register(router, s);
        }
        List<HttpServer> servers = new ArrayList<>();
        List<Relay> relays = new ArrayList<>();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        SocketServer socket;
        try {
            for (int port : HTTP_PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 0), 50);
                http.createContext("/", router).getAttributes().put("port", port);
                http.setExecutor(pool);
                http.start();
                servers.add(http);
                relays.add(new Relay(bind(port), http.getAddress()));
            }
            socket = new SocketServer(s, Integer.getInteger("stubserver.socket.port", 9010));
        } catch (IOException e) {
            for (Relay r : relays) {
                r.close();
            }
            for (HttpServer h : servers) {
                h.stop(0);
            }
            pool.shutdownNow();
            throw new IllegalStateException("stand-in servers: " + e, e);
        }
        System.setProperty("rxsocket.host", HOST);
        System.setProperty("rxsocket.port", String.valueOf(socket.port()));
        store = s;
        owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                for (Relay r : relays) {
                    r.close();
                }
                for (HttpServer h : servers) {
                    h.stop(0);
                }
                pool.shutdownNow();
                socket.close();
            }
        }, OWNER);
        owner.setDaemon(true);
        owner.start();
        return store;
    }

    public static synchronized void stop() {
        if (owner != null) {
            stopOwner(owner);
        }
        owner = null;
        store = null;
    }

    private static void stopOwner(Thread t) {
        t.interrupt();
        try {
            t.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the servers if needed and puts the store back to its seeded state. */
    public static synchronized Store reset() {
        Store s = start();
        synchronized (s) {
            s.reset();
        }
        return s;
    }

    /** Another run on this machine may hold a port for a while: wait for it (-Dstubserver.bind.wait seconds). */
    private static ServerSocket bind(int port) throws IOException {
        long until = System.currentTimeMillis() + 1000L * Integer.getInteger("stubserver.bind.wait", 120);
        while (true) {
            try {
                return new ServerSocket(port, 50, InetAddress.getByName(HOST));
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                System.err.println("stubserver: port " + port + " is busy, waiting");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in servers: http on " + HOST + " ports 8081, 9100, 80; socket on "
                + System.getProperty("rxsocket.host") + ":" + System.getProperty("rxsocket.port"));
        Thread.currentThread().join();
    }
}
