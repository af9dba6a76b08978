package jsbridge;

import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.core.JsBridge;

import com.alibaba.fastjson.JSONObject;

/**
 * A group of functions a web page may call, registered on the page's bridge under their paths
 * ("/http/get", "/user/login"). Answers are envelopes: success, errorCode, message, data.
 */
public abstract class BaseJsBridge {

    protected final CallalinWebView callalinWebView;
    protected final JsBridge jsBridge;
    protected final HandlerRegistry handlerRegistry;

    public BaseJsBridge(CallalinWebView callalinWebView, JsBridge jsBridge) {
        this.callalinWebView = callalinWebView;
        this.jsBridge = jsBridge;
        this.handlerRegistry = new HandlerRegistry(jsBridge);
        registerHandlers();
    }

    public abstract void registerHandlers();

    public CallalinWebView getWebView() {
        return callalinWebView;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    protected static void fillResult(JSONObject result, Object data, boolean success, int errorCode, String message) {
        result.put("success", success);
        result.put("errorCode", errorCode);
        result.put("message", message);
        result.put("data", data);
    }

    protected static boolean toBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** Registers a bridge's functions on the page's JsBridge. */
    public static class HandlerRegistry {
        private final JsBridge jsBridge;

        HandlerRegistry(JsBridge jsBridge) {
            this.jsBridge = jsBridge;
        }

        public void register(String path, JsBridge.JsMapHandler handler) {
            jsBridge.registerHandler(path, handler);
        }
    }
}
