/*
 * Stands in for the leniency of a real web server about request targets: the JDK's HttpServer
 * parses a target with java.net.URI and answers 400 to a "[" or "]" in a path, which OkHttp sends
 * raw (the app's questionnaire sheet, api/savesurveycustermer/{params}). A relay listens on each of
 * the stand-in servers' public ports (StubServers) and, per connection, reads the request line,
 * percent-encodes in its target every byte that is not printable ASCII and the printable ones URI
 * refuses (" < > [ \ ] ^ ` { | }), and pipes the rest both ways to the HttpServer on an internal
 * port. It adds "Connection: close" right after the request line and after the reply's status
 * line, so that the connection carries just this request and the client doesn't keep it for the
 * next. The handlers see the path decoded as before.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class Relay {

    private static final String REFUSED = "\"<>[\\]^`{|}";

    private final ServerSocket server;
    private final InetSocketAddress target;
    private final Set<Socket> open = new CopyOnWriteArraySet<>();

    /** Relays what arrives at server to target. */
    Relay(ServerSocket server, InetSocketAddress target) {
        this.server = server;
        this.target = target;
        thread(this::acceptLoop);
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            quietClose(s);
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "stubserver-relay");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                thread(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Socket up = new Socket();
        open.add(client);
        open.add(up);
        try {
            if (server.isClosed()) {
                return;
            }
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            up.connect(target);
            OutputStream toServer = up.getOutputStream();
            toServer.write(closing(rewrite(line)));
            thread(() -> {
                try {
                    copy(in, toServer);
                    up.shutdownOutput();
                } catch (IOException ignored) {
                    // closed below when the answer is through
                }
            });
            InputStream fromServer = up.getInputStream();
            String status = readLine(fromServer);
            if (status == null) {
                return;
            }
            client.getOutputStream().write(closing(status));
            copy(fromServer, client.getOutputStream());
        } catch (IOException ignored) {
            // the client or the server went away
        } finally {
            quietClose(client);
            quietClose(up);
            open.remove(client);
            open.remove(up);
        }
    }

    private static byte[] closing(String firstLine) {
        return (firstLine + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** One line without its CR LF, bytes as ISO-8859-1 chars; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return null;
            }
            line.write(b);
        }
        String s = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** The request line with its target (between the first and the last blank) made acceptable to java.net.URI. */
    static String rewrite(String line) {
        int from = line.indexOf(' ');
        int to = line.lastIndexOf(' ');
        if (from < 0 || to <= from) {
            return line;
        }
        StringBuilder out = new StringBuilder(line.substring(0, from + 1));
        for (char c : line.substring(from + 1, to).toCharArray()) {
            if (c > ' ' && c < 0x7f && REFUSED.indexOf(c) < 0) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", (int) c));
            }
        }
        return out.append(line.substring(to)).toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void quietClose(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
