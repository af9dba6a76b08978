// Stand-in for the maker's sign-in service (account SDK), which is not rebuilt: nobody is ever
// signed in, and a login request opens no sign-in page.
package cn.callalin.android.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import login.AccountListener;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;

public class AccountManager {

    private final List<AccountListener> listeners = new ArrayList<>();

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, LoginModel model) {
    }

    public void login(Context context, CheckType checkType, int requestCode, String from) {
    }

    public void login(Context context, LoginSmsModel model) {
    }

    public void smsLogin(Context context, LoginSmsModel model) {
    }

    /**
     * The signed-in user: always null, since nobody signs in.
     */
    public AuthUser getCurrentUser() {
        return null;
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Kept for the sign-in events; with no sign-in none is ever sent.
     */
    public void addAccountListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
