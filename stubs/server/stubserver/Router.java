/*
 * The stand-in servers' HTTP core: maps a path to a handler and answers every port with it (the
 * paths of the school API, the office server and the settings server don't overlap). A pattern
 * names its variable parts as {name}; the path is the one the app asks for, with its base's path,
 * e.g. SCHOOL + "api/register/checkCardNumber/patriarch/{id}". Each app area registers its
 * handlers in its own Routes class (CoreRoutes, ...), listed in StubServers.ROUTES. A path no
 * handler takes is answered from the uploaded files the store holds under that path, then, for an
 * image name, with a generated PNG, else with 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router implements HttpHandler {

    /** Path of the school API base (net/SchoolApi) and of the school's image URLs. */
    public static final String SCHOOL = "/artschool/";
    /** Path of the office server (net/CPSApi; net/CameraApi adds it itself). */
    public static final String CPS = "/ZNZBGKCPS/";
    /** Path of the settings server on port 9100 (net/GetApiURL, ui/SelectSchoolListActivity). */
    public static final String SETTINGS = "/mobile/";

    /** Answers one request; runs holding the store's lock. */
    public interface Handler {
        Reply handle(Req req, Store store) throws Exception;
    }

    /** One app area's endpoints. */
    public interface Routes {
        /** Loads the area's seed file into the store, if it has one, and adds its handlers. */
        void register(Router router, Store store);
    }

    private final Store store;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> patternHandlers = new ArrayList<>();

    public Router(Store store) {
        this.store = store;
    }

    /** Adds a handler for a path, any method. */
    public void on(String pattern, Handler handler) {
        if (pattern.contains("{")) {
            patterns.add(pattern.split("/", -1));
            patternHandlers.add(handler);
        } else {
            exact.put(pattern, handler);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = normalize(ex.getRequestURI().getPath());
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    (Integer) ex.getHttpContext().getAttributes().get("port"), ex.getRequestHeaders().getFirst("Content-Type"), body);
            reply = dispatch(req);
        } catch (Exception e) {
            System.err.println("stubserver: " + path + ": " + e);
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply.status == 404) {
            System.err.println("stubserver: no answer for " + ex.getRequestMethod() + " " + ex.getRequestURI());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    Reply dispatch(Req req) throws Exception {
        Handler h = exact.get(req.path);
        if (h == null) {
            String[] segs = req.path.split("/", -1);
            for (int i = 0; i < patterns.size() && h == null; i++) {
                if (match(patterns.get(i), segs, req)) {
                    h = patternHandlers.get(i);
                }
            }
        }
        synchronized (store) {
            if (h != null) {
                return h.handle(req, store);
            }
            Store.Blob blob = store.file(req.path);
            if (blob != null) {
                return Reply.file(blob);
            }
        }
        if (req.path.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
            return Reply.png(req.path);
        }
        return Reply.notFound(req.path);
    }

    private static boolean match(String[] pattern, String[] segs, Req req) {
        if (pattern.length != segs.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (!(p.startsWith("{") && p.endsWith("}")) && !p.equals(segs[i])) {
                return false;
            }
        }
        req.vars.clear();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                req.vars.put(pattern[i].substring(1, pattern[i].length() - 1), segs[i]);
            }
        }
        return true;
    }

    /** Runs of slashes become one and trailing blanks go (the app asks for "api/initStuData "). */
    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("\\s+$", "");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
