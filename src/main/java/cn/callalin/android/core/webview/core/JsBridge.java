package cn.callalin.android.core.webview.core;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The functions a web page may call on the app, under one host. A page calls one by loading
 * "callalin://host/name?param=value&callback=fn"; the handler's answer goes back to the page's
 * function fn. The answers are envelopes like the API's:
 * {"success":true,"errorCode":0,"message":"","data":...}. callJs calls a function of the page
 * with a JSON argument.
 */
public class JsBridge {
    public static final String SCHEME = "callalin";

    private final String host;
    private final Map<String, JsMapHandler> handlers = new ConcurrentHashMap<>();
    private WebView webView;

    /** A function of the bridge: gets the call's parameters, answers with an envelope. */
    public interface JsMapHandler {
        String call(Map<String, String> params);
    }

    public JsBridge(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void registerHandler(String name, JsMapHandler handler) {
        handlers.put(name, handler);
    }

    void attach(WebView webView) {
        this.webView = webView;
    }

    /** Answers a "callalin://host/name?..." URL of this bridge's host; false for any other URL. */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme()) || !host.equals(uri.getHost()) || uri.getPath() == null) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String answer = invoke(uri.getPath().replaceFirst("^/", ""), params);
        String callback = params.get("callback");
        if (callback != null && callback.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
            evaluate(callback, answer);
        }
        return true;
    }

    /** The answer of the function name to params; a failure envelope when there is none. */
    public String invoke(String name, Map<String, String> params) {
        JsMapHandler handler = handlers.get(name);
        if (handler == null) {
            handler = handlers.get("/" + name);
        }
        return handler == null ? failure("no function " + name, -1) : handler.call(params);
    }

    /** Calls the page's function with json; nothing while no page is attached. */
    public void callJs(String function, String json) {
        evaluate(function, json);
    }

    private void evaluate(final String function, final String json) {
        final WebView target = webView;
        if (target == null) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                target.evaluateJavascript("window." + function + " && window." + function + "(" + json + ")", null);
            }
        });
    }

    public static String result(Object data) {
        return result(data, "");
    }

    public static String result(Object data, String message) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("success", true);
        envelope.put("errorCode", 0);
        envelope.put("message", message == null ? "" : message);
        // org.json values (as the moon protocol answers) go in as the JSON they hold
        envelope.put("data", data instanceof org.json.JSONArray || data instanceof org.json.JSONObject
                ? JSON.parse(data.toString()) : data);
        return JSON.toJSONString(envelope);
    }

    public static String failure(String message, int errorCode) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("success", false);
        envelope.put("errorCode", errorCode);
        envelope.put("message", message);
        return JSON.toJSONString(envelope);
    }
}
