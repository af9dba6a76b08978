/*
 * Background job that reads the available coin count and hands it, or the failure, to a
 * CoinCountListener through ToastUtils.post, then closes the loading dialog.
 */
package app.saturn.coin;

import cn.callalin.android.core.utils.ToastUtils;

import api.CoinInfoRequest;

import app.saturn.SaturnLog;

import cn.callalin.android.saturn.core.ui.LoadingDialog;

public final class CoinCountLoadTask implements Runnable {
    public final LoadingDialog dialog;
    public final CoinRequestHelper.CoinCountListener listener;

    public CoinCountLoadTask(CoinRequestHelper.CoinCountListener listener, LoadingDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            int availableCoin = new CoinInfoRequest().getAvailableCoin();
            if (listener != null) {
                // The listener is invoked through a posted runnable, not directly on this thread.
                ToastUtils.post(new NotifyCountRunnable(CoinCountLoadTask.this, availableCoin));
            }
        } catch (Exception e) {
            SaturnLog.printError(e);
            ToastUtils.post(new NotifyErrorRunnable(CoinCountLoadTask.this, e));
        } finally {
            // The dismiss is posted in both outcomes, so the dialog shown by requestCoinCount is
            // always closed.
            ToastUtils.post(new DismissDialogRunnable(CoinCountLoadTask.this));
        }
    }
}
