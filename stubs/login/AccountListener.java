// Part of the sign-in service stand-in (see cn.callalin.android.account.AccountManager): what a
// screen hears about sign-in.
package login;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

public interface AccountListener {

    void onLoginSucceed(@NonNull AuthUser authUser);

    void onLoginCancelled();

    void onAccountUpdated(@NonNull AuthUser authUser);

    void onAccountLogout(@NonNull AuthUser authUser);

    void onAccountVerified(@NonNull AuthUser authUser);
}
