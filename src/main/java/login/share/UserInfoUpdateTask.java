/*
 * Runnable that writes the given UpdateUserInfo through AccountManager's shared instance, then
 * reports success to the listener if one is set. Success is reported only after updateUserInfo
 * returns, so an exception from it skips the callback.
 */
package login.share;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UpdateUserInfo;

import callback.LoginResultListener;

public final class UserInfoUpdateTask implements Runnable {
    public final UpdateUserInfo userInfo;
    public final LoginResultListener listener;

    public UserInfoUpdateTask(UpdateUserInfo userInfo, LoginResultListener listener) {
        this.userInfo = userInfo;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AccountManager.getInstance().updateUserInfo(userInfo);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
