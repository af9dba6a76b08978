/*
 * Confirm-button handler for the same dialog. The click does no work itself: it hands a
 * BindRetryTask, which carries this listener and so its BindTask, to CallalinConfig.execute.
 */
package login.share;

import android.content.DialogInterface;

import cn.callalin.android.core.config.CallalinConfig;

public final class BindConfirmListener implements DialogInterface.OnClickListener {
    public final BindTask task;

    public BindConfirmListener(BindTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CallalinConfig.execute(new BindRetryTask(this));
    }
}
