/*
 * Continues the coin check once the available count arrives. onCount queues FetchCoinCountTask,
 * and onFailure forwards to the wrapped CoinListener.
 */
package app.saturn.coin;

import cn.callalin.android.core.config.CallalinConfig;

public final class CoinCountCallback implements CoinRequestHelper.CoinCountListener {
    public final CoinRequestHelper.CoinListener listener;

    public CoinCountCallback(CoinRequestHelper.CoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCount(int requestType) {
        // The int here is CoinCountLoadTask's available coin count, which is later echoed back as
        // requestType.
        CallalinConfig.execute(new FetchCoinCountTask(this, requestType));
    }

    @Override
    public void onFailure(Exception exception) {
        if (listener != null) {
            listener.onFailure(exception);
        }
    }
}
