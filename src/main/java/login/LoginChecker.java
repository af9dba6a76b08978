package login;

import cn.callalin.android.account.AccountManager;

/**
 * Whether someone is signed in.
 */
public class LoginChecker {
    public boolean check() {
        return AccountManager.getInstance().isLogin();
    }
}
