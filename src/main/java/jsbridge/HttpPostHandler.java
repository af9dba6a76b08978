package jsbridge;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.webview.client.CallalinProtocolHttpClient;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.protocol.InvalidUrlException;

import java.util.Map;

/** The page's HTTP POST through the app: answers the request's result envelope. */
public class HttpPostHandler implements JsBridge.JsMapHandler {
    public final HttpBridge bridge;

    public HttpPostHandler(HttpBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String call(Map<String, String> params) {
        try {
            return HttpBridge.requestFrom(bridge, params, CallalinProtocolHttpClient.HttpMethod.Post);
        } catch (InvalidUrlException e) {
            Logger.e(HttpBridge.TAG, e);
            return JsBridge.failure(e.getMessage(), -1);
        }
    }
}
