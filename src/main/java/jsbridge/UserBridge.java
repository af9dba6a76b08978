/*
 * Exposes account actions to web page JavaScript: registerHandlers binds the login-success, login,
 * get and logout paths to handler classes that receive this bridge. The constructor registers an
 * AccountChangeListener with the shared AccountManager, so account changes reach the bridge from
 * the moment it is created. cachedData is a plain string slot that handlers read and write through
 * the static accessors, and getLoginInfo builds the current-user envelope.
 */
package jsbridge;

import cn.callalin.android.core.webview.core.JsBridge;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.webview.core.CallalinWebView;

import com.alibaba.fastjson.JSONObject;

import login.AccountListener;

/**
 * <pre>
 * 支持登录注册，用户信息获取的jsbridge
 */
public class UserBridge extends BaseJsBridge {

    public final static String ON_LOGIN_SUCCESS = "/user/onLoginSuccess";
    public final static String LOGIN = "/user/login";
    public final static String REGISTER = "/user/register";
    public final static String GET = "/user/get";
    public final static String LOGOUT = "/user/logout";

    public static final String TYPE_EMPTY = "";
    public static final String TYPE_QUICK_LOGIN = "quicklogin";
    public static final String TYPE_NORMAL = "third";
    public static final String TYPE_SMS = "sms";

    /**
     * Kept in a field so the same listener instance that was registered with AccountManager can be
     * referred to later.
     */
    public AccountListener listener;

    public UserBridge(CallalinWebView callalinWebView, JsBridge jsBridge) {
        super(callalinWebView, jsBridge);
        listener = new AccountChangeListener(this);
        AccountManager.getInstance().addAccountListener(listener);
    }

    @Override
    public void registerHandlers() {
        handlerRegistry.register(ON_LOGIN_SUCCESS, new LoginSuccessHandler(this));
        handlerRegistry.register(LOGIN, new LoginHandler(this));
        handlerRegistry.register(GET, new UserGetHandler(this));
        handlerRegistry.register(LOGOUT, new LogoutHandler(this));
    }

    public String cachedData = null;

    public static String getCachedData(UserBridge bridge) {
        return bridge.cachedData;
    }

    public static String setCachedData(UserBridge bridge, String cachedData) {
        return bridge.cachedData = cachedData;
    }

    public static String getLoginInfo(UserBridge bridge) {
        return bridge.buildLoginInfo();
    }

    /**
     * Returns success true with the current user as data when someone is logged in, otherwise
     * success false with null data; errorCode is 0 in both cases.
     */
    private String buildLoginInfo() {
        JSONObject resultInfo = new JSONObject();
        if (AccountManager.getInstance().getCurrentUser() != null) {
            fillResult(resultInfo, AccountManager.getInstance().getCurrentUser(), true, 0, "");
        } else {
            fillResult(resultInfo, null, false, 0, "");
        }
        return resultInfo.toString();
    }

}
