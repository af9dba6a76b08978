/*
 * Posted by SubscriptionCheckTask when the item is not subscribed. It calls the button listener's
 * onUnsubscribed, which the task has already checked is non-null.
 */
package app.news.topics;

public class SubscribeFailureRunnable implements Runnable {
    public final SubscriptionCheckTask task;

    public SubscribeFailureRunnable(SubscriptionCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.subscribeButton.listener.onUnsubscribed();
    }
}
