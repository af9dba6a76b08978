/*
 * Runs the first slave-host fetch for MessageManager on a background executor. Whether the fetch
 * succeeds or throws, it counts the init latch down so callers waiting for a host are released.
 */
package mercury;

import cn.callalin.android.core.utils.Logger;

public class InitTask implements Runnable {
    public final MessageManager messageManager;

    public InitTask(MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    @Override
    public void run() {
        try {
            MessageManager.doFetchMessages(messageManager);
        } catch (Exception e) {
            Logger.e("Mercury", e);
        } finally {
            MessageManager.getInitLatch(messageManager).countDown();
        }
    }
}
