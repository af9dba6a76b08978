/*
 * Switches a subscribe button's view to its unsubscribed look. A TextView gets the "订阅" label, the
 * main red colour, an add icon on the left and the unsubscribed background. A SubscribeView is
 * flagged as not subscribed, and any other view type is left as it is.
 */
package app.news.topics;

import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.widget.SubscribeView;

public class UnsubscribedViewUpdater implements Runnable {
    public final SubscribeButtonBase button;

    public UnsubscribedViewUpdater(SubscribeButtonBase button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.subscribeView instanceof TextView) {
            ((TextView) button.subscribeView).setText("订阅");
            ((TextView) button.subscribeView).setTextColor(button.subscribeView.getResources().getColor(AppResources.color.toutiao__color_main_red_day));
            ((TextView) button.subscribeView).setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__add_small, 0, 0, 0);
            ((TextView) button.subscribeView).setBackgroundResource(AppResources.drawable.toutiao__subscribed_bg);
        } else if (button.subscribeView instanceof SubscribeView) {
            ((SubscribeView) button.subscribeView).setIsSubscribed(false);
        }
    }
}
