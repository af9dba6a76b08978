/*
 * Second step of fetchCoinCount. It fetches the guide coin count and posts
 * ReportGuideSuccessRunnable or ReportGuideErrorRunnable to deliver the outcome to the
 * CoinListener.
 */
package app.saturn.coin;

import cn.callalin.android.core.utils.ToastUtils;

import api.CoinRequest;

import app.saturn.SaturnLog;

public class FetchCoinCountGuideTask implements Runnable {
    public final CoinCountGuideCallback callback;
    public final int requestType;

    public FetchCoinCountGuideTask(CoinCountGuideCallback callback, int requestType) {
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        try {
            int response = new CoinRequest().getGuideCoinCount();
            // When the listener is null nothing is posted, so the result is discarded.
            if (callback.listener != null) {
                ToastUtils.post(new ReportGuideSuccessRunnable(FetchCoinCountGuideTask.this, response));
            }
        } catch (Exception e) {
            // Errors are always logged, but reporting them also needs a listener.
            SaturnLog.printError(e);
            if (callback.listener != null) {
                ToastUtils.post(new ReportGuideErrorRunnable(FetchCoinCountGuideTask.this, e));
            }
        }
    }
}
