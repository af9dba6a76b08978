/*
 * Second step of fetchCoinCountQuietly. It fetches the plain coin count and posts
 * ReportSuccessRunnable or ReportErrorRunnable to hand the outcome to the CoinListener.
 */
package app.saturn.coin;

import cn.callalin.android.core.utils.ToastUtils;

import api.CoinRequest;

import app.saturn.SaturnLog;

public class FetchCoinCountTask implements Runnable {
    public final CoinCountCallback callback;
    public final int requestType;

    public FetchCoinCountTask(CoinCountCallback callback, int requestType) {
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        try {
            int result = new CoinRequest().getCoinCount();
            // The null check happens on this thread, and the posted runnable relies on a listener
            // being present.
            if (callback.listener != null) {
                ToastUtils.post(new ReportSuccessRunnable(FetchCoinCountTask.this, result));
            }
        } catch (Exception e) {
            // Failures are logged even when no listener will hear of them.
            SaturnLog.printError(e);
            if (callback.listener != null) {
                ToastUtils.post(new ReportErrorRunnable(FetchCoinCountTask.this, e));
            }
        }
    }
}
