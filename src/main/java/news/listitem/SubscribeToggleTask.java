/*
 * Calls SubscribeApi to set the opposite of the subscribed flag captured at click time, under type
 * 4. On success it posts SubscribeBroadcastSender so matching buttons rebind.
 */
package news.listitem;

import api.SubscribeApi;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * 关注/取消关注任务
 */
public class SubscribeToggleTask implements Runnable {
    public final SubscribeClickListener clickListener;
    public final Boolean subscribed;
    public final Long subscribeId;

    public SubscribeToggleTask(SubscribeClickListener clickListener, Boolean subscribed, Long subscribeId) {
        this.clickListener = clickListener;
        this.subscribed = subscribed;
        this.subscribeId = subscribeId;
    }

    @Override
    public void run() {
        try {
            // Any Throwable from this call skips the broadcast silently, leaving the button's
            // label and tags as they were.
            new SubscribeApi().setSubscribe(!subscribed, String.valueOf(subscribeId), 4);
            ToastUtils.post(new SubscribeBroadcastSender(this));
        } catch (Throwable t) {
        }
    }
}
