/*
 * Serves the bridge guide-protocol call by caching a key and URL through MoonProtocol.cacheUrl,
 * logging any exception and returning an empty string.
 */
package app.moon;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

public final class GuideProtocolHandler
        implements JsBridge.JsMapHandler {
    @Override
    public String call(Map<String, String> params) {
        // The guard turns any exception into an empty string, so the bridge still gets a reply.
        try {
            return MoonProtocol.cacheUrl(params);
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }
}
