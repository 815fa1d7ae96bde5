/*
 * Rewrites each HTTP response body before the rest of the client sees it. Responses to URLs with a
 * query string, and JSON bodies that carry a code key, pass through unchanged. Other bodies are
 * rebuilt into an envelope that copies status, message, total and version. Its data field becomes
 * null, a fixed ok object, or the DES-decrypted payload.
 */
package com.dortatra.artschool.mobile.interceptor;

import com.suke.czx.crypt.CDESCrypt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DataInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        okhttp3.Response originalResponse = chain.proceed(request);
        // The body stream can be read only once, so after string() the response must be rebuilt
        // with a fresh body, which the return statement does.
        String json = originalResponse.body().string();

        String modelJson = "";
        // A URL such as .../list?id=3 keeps its body as is; only URLs without a query string get
        // the envelope rewrite.
        if (url.contains("?")) {
            modelJson = json;
        } else {
            try {
                String newData = "";
                JSONObject jsonObject = new JSONObject(json);
                // A top-level code key marks a body that is already in plain form, so it is kept
                // verbatim.
                if (jsonObject.has("code")) {
                    modelJson = json;
                } else {
                    String data = jsonObject.getString("data");
                    // Empty or literal "null" data becomes JSON null. The other four fields must
                    // be present, and total must parse as an integer, or the catch below is
                    // reached.
                    if (data == null || data.equals("") || data.equals("null")) {
                        newData = "{\"status\":\"" + jsonObject.getString("status") + "\",\"message\":\"" + jsonObject.getString("message") + "\",\"data\":null,\"total\":" + jsonObject.getInt("total") + ",\"version\":\"" + jsonObject.getString("version") + "\"}";
                    } else {
                        if (data.equals("ok")) {
                            newData = "{\"status\":\"" + jsonObject.getString("status") + "\",\"message\":\"" + jsonObject.getString("message") + "\",\"data\":{\"ok\":\"" + "ok" + "\"},\"total\":" + jsonObject.getInt("total") + ",\"version\":\"" + jsonObject.getString("version") + "\"}";
                        } else {
                            // The decrypted text is spliced in without quotes, so it must itself
                            // be valid JSON, such as an object or array, for the rebuilt body to
                            // parse.
                            String decryptdata = CDESCrypt.decryptString(data, "DES_KEY_PLACEHOLDER");
                            newData = "{\"status\":\"" + jsonObject.getString("status") + "\",\"message\":\"" + jsonObject.getString("message") + "\",\"data\":" + decryptdata + ",\"total\":" + jsonObject.getInt("total") + ",\"version\":\"" + jsonObject.getString("version") + "\"}";
                        }
                    }
                    modelJson = newData;
                }
            } catch (Exception e) {
                // Any failure leaves modelJson empty, so the caller gets an empty body with the
                // original status code and headers.
                e.printStackTrace();
            }
        }
        MediaType mediaType = originalResponse.body().contentType();
        return originalResponse.newBuilder()
                .body(ResponseBody.create(mediaType, modelJson))
                .build();
    }
}
