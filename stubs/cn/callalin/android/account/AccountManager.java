// Stand-in for the maker's sign-in service (account SDK), which is not rebuilt: nobody is ever
// signed in, and a login request opens no sign-in page.
package cn.callalin.android.account;

import android.content.Context;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, LoginModel model) {
    }

    public void login(Context context, CheckType checkType, int requestCode, String from) {
    }

    public void smsLogin(Context context, LoginSmsModel model) {
    }

    /**
     * The signed-in user: always null, since nobody signs in.
     */
    public AuthUser getCurrentUser() {
        return null;
    }
}
