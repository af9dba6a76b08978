/*
 * Runnable that asks the user whether to rebind, by showing a confirmation dialog on the given
 * activity. Both dialog buttons get listeners that point back at this task and read its fields
 * later, so the fields are final and set only in the constructor.
 */
package login.share;

import android.app.Activity;

import callback.LoginResultListener;

public final class BindTask implements Runnable {
    public final Activity activity;
    public final LoginResultListener listener;
    public final LoginPlatform loginPlatform;
    public final String thirdParty;

    public BindTask(Activity activity, LoginResultListener listener, LoginPlatform loginPlatform, String thirdParty) {
        this.activity = activity;
        this.listener = listener;
        this.loginPlatform = loginPlatform;
        this.thirdParty = thirdParty;
    }

    @Override
    public final void run() {
        // With no activity there is nothing to show the dialog on, so the caller gets the generic
        // bind failure at once.
        if (activity == null) {
            LoginResultListener listener = this.listener;
            if (listener != null) {
                listener.onFailure(new Throwable("绑定失败"));
            }
            return;
        }

        // A finishing or destroyed activity cannot host the dialog, so both cases end in the same
        // failure report as a null activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ThirdLoginFlow.showBindConfirmDialog(ThirdLoginFlow.INSTANCE, activity, loginPlatform, new BindConfirmListener(this), new BindCancelListener(this));
        } else {
            LoginResultListener listener = this.listener;
            if (listener != null) {
                listener.onFailure(new Throwable("绑定失败"));
            }
        }
    }
}
