/*
 * Cancel-button handler for the rebind confirmation dialog that BindTask shows. Declining reports
 * a failure to the task's listener saying the account is already bound to another account.
 */
package login.share;

import android.content.DialogInterface;

import callback.LoginResultListener;

public final class BindCancelListener implements DialogInterface.OnClickListener {
    public final BindTask task;

    public BindCancelListener(BindTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LoginResultListener listener = task.listener;
        if (listener != null) {
            listener.onFailure(new Throwable("绑定失败,已绑定其它账户"));
        }
    }
}
