package app.moon;

import jsbridge.JsBridge;

import java.util.Map;

public final class AppInstallHandler
        implements JsBridge.JsMapHandler {

    @Override
    public String call(Map<String, String> params) {
        return MoonProtocol.installApp(params);
    }
}
