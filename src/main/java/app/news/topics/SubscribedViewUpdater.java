/*
 * Switches a subscribe button's view to its subscribed look. A TextView gets the "查看" label,
 * opaque grey text, no icons, the subscribed background and zero padding. A SubscribeView is
 * simply flagged as subscribed. Any other view type is left as it is.
 */
package app.news.topics;

import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.widget.SubscribeView;

public class SubscribedViewUpdater implements Runnable {
    public final SubscribeButtonBase button;

    public SubscribedViewUpdater(SubscribeButtonBase button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.subscribeView instanceof TextView) {
            ((TextView) button.subscribeView).setText("查看");
            ((TextView) button.subscribeView).setTextColor(0xFF666666);
            ((TextView) button.subscribeView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView) button.subscribeView).setBackgroundResource(AppResources.drawable.toutiao__subscribed_select_bg);
            button.subscribeView.setPadding(0, 0, 0, 0);
            // Redraws the view after its text, drawables and padding change.
            button.subscribeView.invalidate();
        } else if (button.subscribeView instanceof SubscribeView) {
            ((SubscribeView) button.subscribeView).setIsSubscribed(true);
        }
    }
}
