/*
 * Stand-in for the servers' databases: one in-memory store shared by every route and the socket
 * server, seeded from the JSON files beside this class (seed-core.json, and one file per area).
 * A seed file is an object of tables (arrays of rows) and single values; rows are Gson JsonObjects
 * whose member names are the JSON names the app reads. Uploaded files are kept here too.
 * Callers hold the store's lock (the router and the socket server take it around each request).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** Folder of the seed files; the classpath (package stubserver) is tried when it lacks one. */
    public static final String SEED_DIR = System.getProperty("stubserver.seed.dir", "stubs/server/stubserver");

    /** An uploaded file: its bytes and content type. */
    public static class Blob {
        public final byte[] bytes;
        public final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private JsonObject root = new JsonObject();
    private final Map<String, Blob> files = new HashMap<>();
    private final Set<String> seeds = new LinkedHashSet<>();
    private long ids = 1000;

    /** Merges a seed file into the store: tables are appended to, other values replaced. */
    public synchronized void load(String seedFile) {
        seeds.add(seedFile);
        JsonObject seed = read(seedFile);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && root.has(e.getKey()) && root.get(e.getKey()).isJsonArray()) {
                root.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                root.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Forgets every change and upload, and loads the seed files again. */
    public synchronized void reset() {
        root = new JsonObject();
        files.clear();
        ids = 1000;
        List<String> again = new ArrayList<>(seeds);
        seeds.clear();
        for (String s : again) {
            load(s);
        }
    }

    private static JsonObject read(String seedFile) {
        File f = new File(SEED_DIR, seedFile);
        try (InputStream in = f.isFile() ? Files.newInputStream(f.toPath()) : Store.class.getResourceAsStream(seedFile)) {
            if (in == null) {
                throw new IllegalStateException("seed file not found: " + f.getAbsolutePath());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + seedFile + ": " + e, e);
        }
    }

    /** The rows of a table (created empty when absent). */
    public synchronized JsonArray table(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A single (non-table) value, or null. */
    public synchronized JsonElement value(String name) {
        JsonElement v = root.get(name);
        return v == null || v.isJsonNull() ? null : v;
    }

    public synchronized void setValue(String name, JsonElement value) {
        root.add(name, value);
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    /** A new id, unique in this store: prefix followed by a number. */
    public synchronized String newId(String prefix) {
        return prefix + (++ids);
    }

    public synchronized void putFile(String key, byte[] bytes, String type) {
        files.put(key, new Blob(bytes, type));
    }

    public synchronized Blob file(String key) {
        return files.get(key);
    }

    /** A member as text: null when absent or JSON null; numbers and booleans as written. */
    public static String str(JsonObject row, String field) {
        if (row == null) {
            return null;
        }
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Today as the rows hold a day: yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The present moment as the rows hold a time: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
