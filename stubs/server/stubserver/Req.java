/*
 * One HTTP request as the stand-in servers' handlers see it: the method, the path (decoded, with
 * runs of slashes made one and trailing blanks cut, as some of the app's Retrofit paths end in a
 * blank), the {name} parts of the route's pattern, and the parameters from the query string, a
 * form body, the text parts of a multipart body or a JSON body, in that order; plus the uploaded
 * file parts; and the page of a list it asks for (page, limit).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** A part of a multipart body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String type;
        public final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }

        /** The file name's extension with its dot (".png"), or "" when it has none. */
        public String ext() {
            if (filename == null || filename.lastIndexOf('.') < 0) {
                return "";
            }
            return filename.substring(filename.lastIndexOf('.'));
        }
    }

    public final String method;
    public final String path;
    /** The raw query string, or null when the URL has none. */
    public final String query;
    public final int port;
    public final byte[] body;
    final Map<String, String> vars = new HashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonObject json;

    Req(String method, String path, String query, int port, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.port = port;
        this.body = body;
        decodeForm(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            multipart(contentType);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (!params.containsKey(e.getKey()) && e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
    }

    /** A {name} part of the route's pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** A parameter (query, form, multipart text, or JSON body member), or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter as an int, or def when absent or not a number ("3.0" reads as 3). */
    public int intParam(String name, int def) {
        try {
            return (int) Double.parseDouble(param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The rows of the page asked for: limit rows (defLimit when absent) from (page - 1) * limit, page 1 when absent. */
    public <T> List<T> pageOf(List<T> rows, int defLimit) {
        int limit = Math.max(1, intParam("limit", defLimit));
        int page = Math.max(1, intParam("page", 1));
        List<T> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The page asked for as the list replies carry it: {currPage, pageSize, totalCount, totalPage, list}. */
    public JsonObject page(List<JsonObject> rows, int defLimit) {
        int limit = Math.max(1, intParam("limit", defLimit));
        JsonArray list = new JsonArray();
        for (JsonObject row : pageOf(rows, defLimit)) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("currPage", Math.max(1, intParam("page", 1)));
        data.addProperty("pageSize", limit);
        data.addProperty("totalCount", rows.size());
        data.addProperty("totalPage", (rows.size() + limit - 1) / limit);
        data.add("list", list);
        return data;
    }

    /** One page of rows, 20 a page unless the request says otherwise. */
    public JsonObject page(List<JsonObject> rows) {
        return page(rows, 20);
    }

    public Map<String, String> params() {
        return params;
    }

    /** The JSON body (a Retrofit @Body), or an empty object. */
    public JsonObject json() {
        return json == null ? new JsonObject() : json;
    }

    /** The file parts named name. */
    public List<Part> files(String name) {
        List<Part> out = new ArrayList<>();
        for (Part p : files) {
            if (p.name.equals(name)) {
                out.add(p);
            }
        }
        return out;
    }

    private void decodeForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty() && !params.containsKey(k)) {
                params.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerValue(line, "name");
                    filename = headerValue(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename == null) {
                    if (!params.containsKey(name)) {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                } else {
                    files.add(new Part(name, filename, type, data));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
