package jsbridge;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

/**
 * The page asks for sign-in: the signed-in user at once, else the sign-in page opens and the
 * function the page names in "callback" hears of the user when it succeeds.
 */
public class LoginHandler implements JsBridge.JsMapHandler {
    public final UserBridge bridge;

    public LoginHandler(UserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String call(Map<String, String> params) {
        if (AccountManager.getInstance().isLogin()) {
            return UserBridge.getLoginInfo(bridge);
        }
        UserBridge.setCachedData(bridge, params.get("callback"));
        AccountManager.getInstance().login(bridge.getWebView().getContext(), CheckType.FALSE, params.get("from"));
        return JsBridge.result(null);
    }
}
