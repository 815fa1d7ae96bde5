/*
 * An HTTP answer of the stand-in servers, and the envelopes the app's result classes read:
 * base/AppSchoolResult {code, msg, data} (code "0" = ok) for the school API, base/AppBaseListResult
 * {code: 200, message, data} with data the DES-encrypted JSON text, base/AppBaseResult
 * {status: "success", message, data, total, version} for the office (CPS) server; plus raw JSON,
 * stored files, a small generated PNG for images the store holds no upload for, plain text, and
 * the CSV tables behind the apps' Excel links.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.czx.crypt.CDESCrypt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Reply {

    /** The DES key the code names for the list replies (interceptor/DataInterceptor.java:40). */
    public static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /** How long an Excel link stays valid (the app's text says 5 minutes). */
    static final long LINK_MS = 5 * 60 * 1000L;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int status;
    public final String type;
    public final byte[] bytes;

    public Reply(int status, String type, byte[] bytes) {
        this.status = status;
        this.type = type;
        this.bytes = bytes;
    }

    /** Any object as JSON (Gson; JsonElements as they are). */
    public static Reply json(Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** AppSchoolResult with any code. */
    public static Reply school(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** AppSchoolResult, code "0". */
    public static Reply ok(String msg, Object data) {
        return school("0", msg, data);
    }

    /** AppSchoolResult refusing the request: code "1" and the reason. */
    public static Reply fail(String msg) {
        return school("1", msg, null);
    }

    /** AppBaseListResult: code 200, data = the JSON of data, DES-encrypted under the code's key. */
    public static Reply list(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        if (data == null) {
            o.add("data", null);
        } else {
            o.addProperty("data", CDESCrypt.encryptString(GSON.toJson(GSON.toJsonTree(data)), DES_KEY));
        }
        return json(o);
    }

    /**
     * AppBaseResult of the office (CPS) server: status "success" or "error", with its message.
     * The app's DataInterceptor decrypts the data of replies to URLs without a query string (and
     * turns "ok" into {"ok":"ok"}), so there data goes DES-encrypted; after a query it goes as is.
     */
    public static Reply cps(Req req, boolean success, String message, Object data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("status", success ? "success" : "error");
        o.addProperty("message", message);
        if (data == null || req.query != null || "ok".equals(data)) {
            o.add("data", GSON.toJsonTree(data));
        } else {
            o.addProperty("data", CDESCrypt.encryptString(GSON.toJson(GSON.toJsonTree(data)), DES_KEY));
        }
        o.addProperty("total", total);
        o.addProperty("version", "1.0");
        return json(o);
    }

    public static Reply file(Store.Blob blob) {
        return new Reply(200, blob.type == null ? "application/octet-stream" : blob.type, blob.bytes);
    }

    /** Plain text with the given status. */
    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A CSV table (UTF-8, lines ended by CRLF): the heads, then one line per row; in a cell null is empty and a comma a blank. */
    public static Reply csv(String[] heads, List<String[]> rows) {
        StringBuilder csv = new StringBuilder(String.join(",", heads)).append("\r\n");
        for (String[] row : rows) {
            String[] cells = row.clone();
            for (int i = 0; i < cells.length; i++) {
                cells[i] = cells[i] == null ? "" : cells[i].replace(",", " ");
            }
            csv.append(String.join(",", cells)).append("\r\n");
        }
        return new Reply(200, "text/csv;charset=UTF-8", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The answer to an Excel link, ?m= the DES-encrypted {date, month} the app builds: 400 when m does not
     * read, 403 when date is more than LINK_MS ago, else what table gives for the month ("yyyy-MM", of
     * date's year).
     */
    public static Reply excelLink(Req q, Function<String, Reply> table) {
        long date;
        int month;
        try {
            JsonObject m = new JsonParser().parse(CDESCrypt.decryptString(q.param("m"), DES_KEY)).getAsJsonObject();
            date = m.get("date").getAsLong();
            month = m.get("month").getAsInt();
        } catch (RuntimeException e) {
            return text(400, "链接无效");
        }
        if (System.currentTimeMillis() - date > LINK_MS) {
            return text(403, "链接已过期，请重新生成");
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return table.apply(String.format("%04d-%02d", cal.get(Calendar.YEAR), month));
    }

    public static Reply notFound(String path) {
        return text(404, "no such path: " + path);
    }

    /** A 64x64 PNG of one colour, chosen from the name, for images nobody uploaded. */
    public static Reply png(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        int w = 64;
        int h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return new Reply(200, "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
