package app.moon;

import common.Logger;

import jsbridge.JsBridge;

import java.util.Map;

public final class StatHandler
        implements JsBridge.JsMapHandler {
    @Override
    public String call(Map<String, String> params) {
        try {
            return MoonProtocol.reportStat(params);
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }
}
