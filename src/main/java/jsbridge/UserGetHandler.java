package jsbridge;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

/** The signed-in user for the page; a failure envelope while no one is signed in. */
public class UserGetHandler implements JsBridge.JsMapHandler {
    public final UserBridge bridge;

    public UserGetHandler(UserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String call(Map<String, String> params) {
        return UserBridge.getLoginInfo(bridge);
    }
}
