package jsbridge;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

import login.AccountListener;

/** Tells the page's waiting function (UserBridge's cached callback) of a sign-in that succeeded. */
public class AccountChangeListener implements AccountListener {
    public final UserBridge bridge;

    public AccountChangeListener(UserBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onLoginSucceed(@NonNull AuthUser authUser) {
        String callback = UserBridge.getCachedData(bridge);
        if (callback != null) {
            UserBridge.setCachedData(bridge, null);
            bridge.getJsBridge().callJs(callback, UserBridge.getLoginInfo(bridge));
        }
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onAccountUpdated(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountLogout(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountVerified(@NonNull AuthUser authUser) {
    }
}
