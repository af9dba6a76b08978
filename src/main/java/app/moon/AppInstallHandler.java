/*
 * Serves the bridge app-install call by passing the whole parameter map to
 * MoonProtocol.installApp.
 */
package app.moon;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

public final class AppInstallHandler
        implements JsBridge.JsMapHandler {

    @Override
    public String call(Map<String, String> params) {
        return MoonProtocol.installApp(params);
    }
}
