// Stand-in for the maker's sign-in service (account SDK), which is not rebuilt: it has no sign-in
// pages and no account server. A login request is accepted at once: the user becomes the signed-in
// AuthUser, and the sign-in action that the app's receivers listen for is broadcast, both to the
// application's receivers and to the local broadcast manager's; a logout's broadcast carries the
// user who left (extra "__user__").
package cn.callalin.android.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import login.AccountListener;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;

public class AccountManager {

    private static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    private static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";

    private final List<AccountListener> listeners = new ArrayList<>();

    private static final AccountManager INSTANCE = new AccountManager();

    private volatile AuthUser currentUser;
    /** the application of the last login, which a logout tells */
    private Context application;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, LoginModel model) {
        signIn(context);
    }

    public void login(Context context, CheckType checkType, int requestCode, String from) {
        signIn(context);
    }

    public void login(Context context, CheckType checkType, String from) {
        signIn(context);
    }

    public void login(Context context, LoginSmsModel model) {
        signIn(context);
    }

    public void smsLogin(Context context, LoginSmsModel model) {
        signIn(context);
    }

    /**
     * The signed-in user, or null before a login and after a logout.
     */
    public AuthUser getCurrentUser() {
        return currentUser;
    }

    public AuthUser getAuthUser() {
        return getCurrentUser();
    }

    public AuthUser getCurrentAccount() {
        return getCurrentUser();
    }

    /** The signed-in user's phone, or null when no one is signed in. */
    public static String getPhone() {
        AuthUser user = INSTANCE.currentUser;
        return user == null ? null : user.getPhone();
    }

    public boolean isLogin() {
        return currentUser != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void addAccountListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public void logout() {
        AuthUser user = currentUser;
        if (user != null) {
            currentUser = null;
            broadcast(new Intent(ACTION_LOGOUT).putExtra("__user__", user));
            for (AccountListener listener : new ArrayList<>(listeners)) {
                listener.onAccountLogout(user);
            }
        }
    }

    /** A login while signed in keeps the user and tells the receivers again. */
    private void signIn(Context context) {
        application = context.getApplicationContext();
        if (currentUser == null) {
            currentUser = new AuthUser(UUID.randomUUID().toString());
        }
        broadcast(new Intent(ACTION_LOGINED));
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.onLoginSucceed(currentUser);
        }
    }

    private void broadcast(Intent intent) {
        application.sendBroadcast(intent);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    /** The service's account page (security, logout) is not rebuilt: nothing opens. */
    public void showAccountPage(Context context) {
    }

    /** Startup of the sign-in service: this stand-in has nothing to set up. */
    public static void init() {
    }
}
