package app.news.topics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import api.SubscribeApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * A subscribe (订阅) button of a we-media account or topic: it shows whether the user follows the
 * object (read from the article cache), and a click follows or leaves it through the API. A
 * SubscribeStyle, when given, draws the two states and hears the results; without one a TextView
 * or SubscribeView gets the default look.
 */
public class SubscribeButtonBase implements View.OnClickListener {
    public static final String ACTION_SUBSCRIBE_SUCCESS = "cn.callalin.android.qichetoutiao.do_action_subscribe_operation_success";

    public final View subscribeView;
    public final Activity activity;
    public final int type;
    public final long tordaRiaId;
    public final String promoType;
    public final String countName;
    public final String cancelName;
    public final SubscribeStyle listener;
    public boolean isSubscribed;
    private boolean destroyed;

    public SubscribeButtonBase(View subscribeView, Activity activity, int type, long tordaRiaId, String promoType) {
        this(subscribeView, activity, type, tordaRiaId, promoType, null, null, null);
    }

    public SubscribeButtonBase(View subscribeView, Activity activity, int type, long tordaRiaId, String promoType, SubscribeStyle listener) {
        this(subscribeView, activity, type, tordaRiaId, promoType, null, null, listener);
    }

    public SubscribeButtonBase(View subscribeView, Activity activity, int type, long tordaRiaId, String promoType,
                               String countName, String cancelName, SubscribeStyle listener) {
        this.subscribeView = subscribeView;
        this.activity = activity;
        this.type = type;
        this.tordaRiaId = tordaRiaId;
        this.promoType = promoType;
        this.countName = countName;
        this.cancelName = cancelName;
        this.listener = listener;
        showSubscribeButton();
    }

    public void showSubscribeButton() {
        subscribeView.setVisibility(View.VISIBLE);
        subscribeView.setOnClickListener(this);
        updateSubscribeState();
    }

    /** Reads the state from the cache, draws it and tells the style. */
    public void updateSubscribeState() {
        CallalinConfig.execute(new SubscriptionCheckTask(this, true));
    }

    /** Reads the state again, as when the page comes back, without the style's notice. */
    public void reset() {
        if (!destroyed) {
            CallalinConfig.execute(new SubscriptionCheckTask(this, false));
        }
    }

    public void showSubscribed() {
        if (listener != null) {
            ToastUtils.post(new StyleLook(this, true));
        }
    }

    public void showUnsubscribed() {
        if (listener != null) {
            ToastUtils.post(new StyleLook(this, false));
        }
    }

    /** The default look of a followed object, for a button with no style. */
    public static void notifySubscribed(SubscribeButtonBase button) {
        ToastUtils.post(new SubscribedViewUpdater(button));
    }

    public static void notifyUnsubscribed(SubscribeButtonBase button) {
        ToastUtils.post(new UnsubscribedViewUpdater(button));
    }

    /** Follows the object, if the user doesn't yet. */
    public void subscribe() {
        if (!isSubscribed) {
            onClick(subscribeView);
        }
    }

    @Override
    public void onClick(View v) {
        if (destroyed) {
            return;
        }
        CallalinConfig.execute(new SubscribeRequest(this, !isSubscribed));
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** How a button draws its two states and hears the results; every method does nothing by default. */
    public static class SubscribeStyle {
        public void showSubscribed() {
        }

        public void showUnsubscribed() {
        }

        public void onSubscribed() {
        }

        public void onUnsubscribed() {
        }

        public void onNotify() {
        }

        public void onClick(View v) {
        }

        public void onSubscribeSuccess() {
        }

        public void onUnsubscribeSuccess() {
        }
    }

    static class StyleLook implements Runnable {
        private final SubscribeButtonBase button;
        private final boolean subscribed;

        StyleLook(SubscribeButtonBase button, boolean subscribed) {
            this.button = button;
            this.subscribed = subscribed;
        }

        @Override
        public void run() {
            if (button.destroyed) {
                return;
            }
            if (subscribed) {
                button.listener.showSubscribed();
            } else {
                button.listener.showUnsubscribed();
            }
        }
    }

    /** Follows or leaves the object; on success the button is drawn again, the style told and the lists notified. */
    static class SubscribeRequest implements Runnable {
        private final SubscribeButtonBase button;
        private final boolean subscribe;

        SubscribeRequest(SubscribeButtonBase button, boolean subscribe) {
            this.button = button;
            this.subscribe = subscribe;
        }

        @Override
        public void run() {
            try {
                new SubscribeApi().setSubscribe(subscribe, String.valueOf(button.tordaRiaId), button.type);
            } catch (Exception e) {
                ToastUtils.showToast("操作失败，请稍后再试");
                return;
            }
            String event = subscribe ? button.countName : button.cancelName;
            if (event != null) {
                EventUtil.onEvent(event);
            }
            ToastUtils.post(new SubscribeResult(button, subscribe));
            new SubscriptionCheckTask(button, false).run();
        }
    }

    static class SubscribeResult implements Runnable {
        private final SubscribeButtonBase button;
        private final boolean subscribed;

        SubscribeResult(SubscribeButtonBase button, boolean subscribed) {
            this.button = button;
            this.subscribed = subscribed;
        }

        @Override
        public void run() {
            Intent intent = new Intent(ACTION_SUBSCRIBE_SUCCESS);
            intent.putExtra("subscribe_id", button.tordaRiaId);
            intent.putExtra("subscribe_type", button.type);
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            if (button.destroyed || button.listener == null) {
                return;
            }
            if (subscribed) {
                button.listener.onSubscribeSuccess();
            } else {
                button.listener.onUnsubscribeSuccess();
            }
        }
    }
}
