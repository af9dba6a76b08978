/*
 * The guide variant of the count continuation. onCount queues FetchCoinCountGuideTask, and
 * onFailure forwards to the wrapped CoinListener when one is set.
 */
package app.saturn.coin;

import cn.callalin.android.core.config.CallalinConfig;

public final class CoinCountGuideCallback implements CoinRequestHelper.CoinCountListener {
    public final CoinRequestHelper.CoinListener listener;

    public CoinCountGuideCallback(CoinRequestHelper.CoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCount(int requestType) {
        // requestType holds the available coin count read by CoinCountLoadTask, and it is echoed
        // back in onSuccess.
        CallalinConfig.execute(new FetchCoinCountGuideTask(this, requestType));
    }

    @Override
    public void onFailure(Exception exception) {
        if (listener != null) {
            listener.onFailure(exception);
        }
    }
}
