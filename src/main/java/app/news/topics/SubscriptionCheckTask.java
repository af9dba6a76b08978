/*
 * Checks in the article cache whether the button's item is subscribed, updates the button's view
 * and isSubscribed flag, then reports the result. If the button has a listener, a runnable is
 * posted through ToastUtils.post; otherwise SubscribeButtonBase's static notify methods are
 * called. notifyUi only matters on the subscribed path, where it adds an onNotify call.
 */
package app.news.topics;

import app.cache.ArticleCacheDb;
import cn.callalin.android.core.utils.ToastUtils;

/**
 * 检查订阅状态
 */
public class SubscriptionCheckTask implements Runnable {
    public final SubscribeButtonBase subscribeButton;
    public final boolean notifyUi;

    public SubscriptionCheckTask(SubscribeButtonBase subscribeButton, boolean notifyUi) {
        this.subscribeButton = subscribeButton;
        this.notifyUi = notifyUi;
    }

    @Override
    public void run() {
        // tordaRiaId is turned into a string for the lookup. The view and isSubscribed are set
        // before any listener is told.
        if (ArticleCacheDb.getInstance().isSubscribed(subscribeButton.tordaRiaId + "", subscribeButton.type)) {
            subscribeButton.showSubscribed();
            subscribeButton.isSubscribed = true;
            if (subscribeButton.listener != null) {
                ToastUtils.post(new SubscribeSuccessRunnable(this));
            } else {
                SubscribeButtonBase.notifySubscribed(subscribeButton);
            }
        } else {
            subscribeButton.isSubscribed = false;
            subscribeButton.showUnsubscribed();
            if (subscribeButton.listener != null) {
                ToastUtils.post(new SubscribeFailureRunnable(this));
            } else {
                SubscribeButtonBase.notifyUnsubscribed(subscribeButton);
            }
        }
    }
}
