package mercury;

import common.Logger;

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
