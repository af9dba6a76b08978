package cn.callalin.android.core.webview.client;

import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.NameValuePair;

/**
 * The HTTP requests web pages make through the app's bridge. Headers come as a JSON object of
 * name to value; parameters as a JSON object or as "a=1&b=2". With base64 the answer's bytes are
 * given Base64-encoded, else as UTF-8 text.
 */
public final class CallalinProtocolHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OkHttpClient client;

    public enum HttpMethod {
        Get, Post
    }

    /** The answer of one request. */
    public static class HttpResult {
        public String content;
    }

    private CallalinProtocolHttpClient(long timeoutMs) {
        client = CLIENT.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    public static CallalinProtocolHttpClient withTimeout(long timeoutMs) {
        return new CallalinProtocolHttpClient(timeoutMs);
    }

    public HttpResult get(String url, String header, boolean base64) throws IOException {
        return execute(builder(url, header).get(), base64);
    }

    public HttpResult post(String url, String header, String params, boolean base64) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : parseParams(params)) {
            form.add(pair.getName(), pair.getValue());
        }
        return execute(builder(url, header).post(form.build()), base64);
    }

    /** The pairs of a JSON object or of "a=1&b=2"; none for null or empty text. */
    public static List<NameValuePair> parseParams(String params) {
        List<NameValuePair> pairs = new ArrayList<>();
        if (params == null || params.trim().isEmpty()) {
            return pairs;
        }
        if (params.trim().startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(params).entrySet()) {
                pairs.add(new NameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
            return pairs;
        }
        Uri uri = Uri.parse("?" + params);
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                pairs.add(new NameValuePair(name, value));
            }
        }
        return pairs;
    }

    private static Request.Builder builder(String url, String header) {
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null && !header.trim().isEmpty()) {
            JSONObject headers = JSON.parseObject(header);
            for (String name : headers.keySet()) {
                builder.header(name, headers.getString(name));
            }
        }
        return builder;
    }

    private HttpResult execute(Request.Builder request, boolean base64) throws IOException {
        try (Response response = client.newCall(request.build()).execute()) {
            HttpResult result = new HttpResult();
            byte[] bytes = response.body().bytes();
            result.content = base64 ? Base64.encodeToString(bytes, Base64.NO_WRAP) : new String(bytes, "UTF-8");
            return result;
        }
    }
}
