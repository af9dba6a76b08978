/*
 * Serves the bridge app-check call by passing its "pkg" parameter to MoonProtocol.checkApps and
 * returning that result.
 */
package app.moon;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

public final class AppCheckHandler implements JsBridge.JsMapHandler {
    @Override
    public String call(Map<String, String> params) {
        String pkg = params.get("pkg");
        return MoonProtocol.checkApps(pkg);
    }
}
