// Part of the sign-in service stand-in (see cn.callalin.android.account.AccountManager): a
// login.AccountListener that hears nothing until a subclass overrides what it needs. A cancelled
// login is a failed one, and a logout is told through onLogout.
package account;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;
import login.AccountListener;

public class SimpleAccountListener implements AccountListener {

    @Override
    public void onLoginSucceed(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLoginCancelled() {
        onLoginFailed();
    }

    public void onLoginFailed() {
    }

    @Override
    public void onAccountUpdated(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountLogout(@NonNull AuthUser authUser) {
        onLogout(authUser);
    }

    public void onLogout(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountVerified(@NonNull AuthUser authUser) {
    }
}
