/*
 * Callback contract for Mars user events. Login failure takes no user, login success and profile
 * updates get a non-null user, and logout may get null.
 */
package cn.callalin.android.mars.coach.common.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.refactor.common.model.MarsUser;

public interface MarsUserListener {

    void onLoginFailed();

    void onLoginSucceed(@NonNull MarsUser marsUser);

    void onUserUpdated(@NonNull MarsUser marsUser);

    // marsUser可能为null
    void onLogout(@Nullable MarsUser marsUser);

}
