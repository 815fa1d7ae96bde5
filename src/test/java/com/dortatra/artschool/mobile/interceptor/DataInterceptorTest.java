/*
 * Runs requests through DataInterceptor, with a second interceptor that answers each request
 * locally so no network is used. In the first case, a JSON envelope whose data field holds a list
 * encrypted with CDESCrypt under KEY should come back as the same envelope with data as a plain
 * JSON array. In the second, data that does not decrypt should leave an empty body.
 */
package com.dortatra.artschool.mobile.interceptor;

import com.suke.czx.crypt.CDESCrypt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataInterceptorTest {
    /**
     * Key passed to CDESCrypt.encryptString when the encrypted data field is built.
     */
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    /** Runs a request through DataInterceptor; the next interceptor answers with the given body. */
    private static String fetch(String url, String body) throws Exception {
        // Interceptors run in the order added, so DataInterceptor sees the canned 200 response
        // that the second one builds; the second never calls proceed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DataInterceptor())
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body))
                        .build())
                .build();
        // try-with-resources closes the response; body().string() reads the body as
        // DataInterceptor rewrote it.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void anEncryptedListBodyBecomesThePlainEnvelope() throws Exception {
        String list = "[{\"childId\":\"7\",\"child\":\"小明\"},{\"childId\":\"8\",\"child\":\"小红\"}]";
        // total and version are left unencrypted beside the encrypted data, and the test checks
        // that they pass through unchanged.
        String body = new JSONObject()
                .put("status", "0").put("message", "成功")
                .put("data", CDESCrypt.encryptString(list, KEY))
                .put("total", 2).put("version", "1.0").toString();

        JSONObject plain = new JSONObject(fetch("http://www.artschool.example:8081/artschool/api/child/list", body));

        assertEquals("0", plain.getString("status"));
        assertEquals("成功", plain.getString("message"));
        assertEquals(2, plain.getInt("total"));
        assertEquals("1.0", plain.getString("version"));
        JSONArray data = plain.getJSONArray("data");
        assertEquals(2, data.length());
        // Reading index 1 checks that the array keeps its order after decryption.
        assertEquals("小红", data.getJSONObject(1).getString("child"));
    }

    @Test
    public void dataThatDoesNotDecryptLeavesAnEmptyBody() throws Exception {
        // The data field holds text that does not decrypt under the key.
        String body = "{\"status\":\"0\",\"message\":\"m\",\"data\":\"bm90IGNpcGhlcg==\",\"total\":0,\"version\":\"1\"}";

        // When decryption fails the body becomes an empty string, not the original envelope.
        assertEquals("", fetch("http://www.artschool.example:8081/artschool/api/child/list", body));
    }
}
