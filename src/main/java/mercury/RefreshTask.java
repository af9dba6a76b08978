/*
 * Runs one message poll for MessageManager on a background executor. When repeat is set, it posts
 * a RescheduleTask on the main handler after the current sleep interval.
 */
package mercury;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public class RefreshTask implements Runnable {
    public final MessageManager messageManager;
    public final boolean repeat;

    public RefreshTask(MessageManager messageManager, boolean repeat) {
        this.messageManager = messageManager;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        try {
            // A repeating run is skipped if the last successful fetch lies within the sleep
            // interval. With 30 seconds, a fetch 20 seconds ago skips and one 40 seconds ago
            // polls. One-off runs always poll.
            if (repeat && (now - MessageManager.getLastFetchTime(messageManager)) < MessageManager.getSleepTime(messageManager) * 1000L) {
                Logger.d("Mercury", "本来是要取的,但是最近" + MessageManager.getSleepTime(messageManager) + "秒已经取过了,这次算了吧");
                return;
            }
            Logger.d("Mercury", "");
            try {
                messageManager.pollMessages();
            } catch (InternalException e) {
                Logger.e("Mercury", e);
            } catch (HttpException e) {
                Logger.e("Mercury", e);
            }
        } finally {
            // The next run is posted in finally, so skipped and failed polls keep the chain going;
            // the delay uses the sleep time as this poll may have updated it.
            if (repeat) {
                MessageManager.getMainHandler(messageManager).postDelayed(new RescheduleTask(this),
                        MessageManager.getSleepTime(messageManager) * 1000L);
            }
        }
    }
}
