/*
 * Callbacks that MarsUserManager sends for user updates, login success, login failure and logout;
 * only onLogout can receive a null user.
 */
package cn.callalin.android.mars.coach.common.user;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface MarsUserListener {

    void onUserUpdated(@NonNull MarsUser marsUser);

    void onLoginSucceed(@NonNull MarsUser marsUser);

    void onLoginFailed();

    void onLogout(@Nullable MarsUser marsUser);
}
