/*
 * Adapts BridgeMethods to JsBridge's map-handler interface by passing each call's data map to
 * BridgeMethods.handleCall and returning its string.
 */
package jsbridge;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

public class MapCallbackAdapter implements JsBridge.JsMapHandler {
    public final BridgeMethods bridgeMethods;

    public MapCallbackAdapter(BridgeMethods bridgeMethods) {
        this.bridgeMethods = bridgeMethods;
    }

    @Override
    public String call(Map<String, String> data) {
        return BridgeMethods.handleCall(bridgeMethods, data);
    }
}
