package jsbridge;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

/** The page names in "callback" the function that hears of the user when a sign-in succeeds. */
public class LoginSuccessHandler implements JsBridge.JsMapHandler {
    public final UserBridge bridge;

    public LoginSuccessHandler(UserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String call(Map<String, String> params) {
        UserBridge.setCachedData(bridge, params.get("callback"));
        return JsBridge.result(null);
    }
}
