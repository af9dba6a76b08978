/*
 * Posted by SubscriptionCheckTask when the item is subscribed. It calls onSubscribed, then
 * onNotify only if the task was created with notifyUi set.
 */
package app.news.topics;

public class SubscribeSuccessRunnable implements Runnable {
    public final SubscriptionCheckTask task;

    public SubscribeSuccessRunnable(SubscriptionCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.subscribeButton.listener.onSubscribed();
        if (task.notifyUi) {
            task.subscribeButton.listener.onNotify();
        }
    }
}
