/*
 * Handles account events for the home fragment. After a successful login it runs the action saved
 * when a button was tapped while logged out, then clears it. Cancelling the login or logging out
 * throws the action away, so it can't fire later.
 */
package video.home;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

import account.SimpleAccountListener;

/**
 * 登录监听
 */
public class PendingLoginCallback extends SimpleAccountListener {
    public final VideoHomeFragment fragment;

    public PendingLoginCallback(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginCancelled() {
        VideoHomeFragment.setPendingLoginAction(fragment,null);
    }

    @Override
    public void onLogout(@NonNull AuthUser authUser) {
        VideoHomeFragment.setPendingLoginAction(fragment,null);
    }

    @Override
    public void onLoginSucceed(@NonNull AuthUser user) {
        if ( VideoHomeFragment.getPendingLoginAction(fragment) != null) {
            VideoHomeFragment.getPendingLoginAction(fragment).run();
            // The action is cleared after it runs, so a later login doesn't repeat it.
            VideoHomeFragment.setPendingLoginAction(fragment,null);
        }
    }
}
