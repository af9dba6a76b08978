/*
 * Gives empty bodies for the login-failed, login-succeeded, logout and user-updated callbacks of
 * MarsUserListener, so a subclass overrides only the events it needs. Being abstract, it must be
 * subclassed before it can be registered.
 */
package cn.callalin.android.mars.coach.common.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;

public abstract class SimpleMarsUserListener implements MarsUserListener {
    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginSucceed(@NonNull MarsUser marsUser) {

    }

    @Override
    public void onLogout(@Nullable MarsUser oldUser) {

    }

    @Override
    public void onUserUpdated(@NonNull MarsUser marsUser) {

    }
}
