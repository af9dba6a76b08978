package jsbridge;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

/** The page signs the user out. */
public class LogoutHandler implements JsBridge.JsMapHandler {
    public final UserBridge bridge;

    public LogoutHandler(UserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String call(Map<String, String> params) {
        AccountManager.getInstance().logout();
        return JsBridge.result(null);
    }
}
