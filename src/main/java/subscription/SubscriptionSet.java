package subscription;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The subscriptions a presenter holds. dispose ends them all; unlike a composite, the set stays
 * usable, so subscriptions added later are kept.
 */
public class SubscriptionSet {

    private final List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    public synchronized void remove(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    public synchronized void dispose() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public synchronized void clear() {
        subscriptions.clear();
    }
}
